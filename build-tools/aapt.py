#!/usr/bin/env python3
"""Android's resource step for the Maven build (run by exec-maven-plugin at generate-sources).

- Puts each AAR's classes on the class path (target/classes; androidx.test's into target/test-classes).
- Compiles the app's res and the AARs' res with Debian's aapt against Debian's framework-res.apk into
  target/resources.ap_ (the resource apk Robolectric loads) and R sources for the AARs' packages.
- Pins every resource that the given R files name (R.java, androidx/cardview/R.java,
  androidx/recyclerview/R.java) to the id they hold, and fails when the table disagrees with them.
  Attrs cannot be pinned: aapt wants attr as type 0x01.

Usage: aapt.py <target dir>   (reads <target>/aars.txt, written by maven-dependency-plugin)
"""
import io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GIVEN_R = ['com/fendenia/sportdiary/R.java', 'androidx/cardview/R.java', 'androidx/recyclerview/R.java']

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
src = os.path.join(base, 'src/main/java')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_res = os.path.join(base, 'src/main/res')
aar_dir = os.path.join(target, 'aar')


def fix_xml(path, text):
    """The three changes Debian's aapt needs in the AARs' res."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    if '/layout' in path:
        text = text.replace('"@id/', '"@+id/')
    return text


def unpack_aars():
    """Returns (package, res dir) of each AAR that has res."""
    aars = [p for p in open(os.path.join(target, 'aars.txt')).read().strip().split(os.pathsep) if p]
    out = []
    for aar in sorted(aars):
        name = os.path.basename(aar)[:-4]
        res_out = os.path.join(aar_dir, name, 'res')
        with zipfile.ZipFile(aar) as z:
            pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            stamp = os.path.join(aar_dir, name + '.done')
            classes = os.path.join(target, 'test-classes' if '/androidx/test/' in aar else 'classes')
            if not os.path.exists(stamp) or not os.path.isdir(classes):
                if 'classes.jar' in z.namelist():
                    with zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))) as jar:
                        jar.extractall(classes, [n for n in jar.namelist() if n.endswith(('.class', '.kotlin_module'))])
                shutil.rmtree(os.path.join(aar_dir, name), ignore_errors=True)
                for entry in z.namelist():
                    if entry.startswith('res/') and not entry.endswith('/'):
                        dest = os.path.join(aar_dir, name, entry)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        data = z.read(entry)
                        if entry.endswith('.xml'):
                            data = fix_xml(entry, data.decode('utf-8')).encode('utf-8')
                        with open(dest, 'wb') as f:
                            f.write(data)
                os.makedirs(aar_dir, exist_ok=True)
                open(stamp, 'w').close()
        if os.path.isdir(res_out):
            out.append((pkg, res_out))
    return out


def given_ids():
    """(type, name) -> id from the given R files, attrs and styleables left out."""
    ids = {}
    for rel in GIVEN_R:
        kind = None
        for line in open(os.path.join(src, rel), encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r'static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
            if m and kind not in ('attr', 'styleable'):
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def table(path):
    """(type, name) -> id from an aapt R.txt."""
    ids = {}
    for line in open(path):
        parts = line.split()
        if len(parts) == 4 and parts[0] == 'int' and parts[1] != 'styleable':
            ids[(parts[1], parts[2])] = int(parts[3], 16)
    return ids


def aapt(res_dirs, packages, extra):
    cmd = ['aapt', 'package', '-f', '-M', manifest, '--auto-add-overlay', '-I', FRAMEWORK]
    for d in res_dirs:
        cmd += ['-S', d]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.run(cmd + extra, check=True)


def style_names(res_dirs):
    """R names of styles (dots become underscores) -> their resource names."""
    names = {}
    for d in res_dirs:
        for root, _, files in os.walk(d):
            if os.path.basename(root).startswith('values'):
                for f in files:
                    text = open(os.path.join(root, f), encoding='utf-8').read()
                    for n in re.findall(r'<style\s+name="([^"]+)"', text):
                        names[n.replace('.', '_')] = n
    return names


def main():
    aars = unpack_aars()
    res_dirs = ([app_res] if os.path.isdir(app_res) else []) + [d for _, d in aars]
    packages = sorted({p for p, _ in aars})

    # Pass 1: which names exist.
    first = os.path.join(target, 'aapt-first')
    os.makedirs(first, exist_ok=True)
    aapt(res_dirs, [], ['-J', first, '--output-text-symbols', first])
    defined = table(os.path.join(first, 'R.txt'))

    # Pins for the given ids of defined names.
    given = given_ids()
    styles = style_names(res_dirs)
    pins = os.path.join(target, 'res-pins', 'values')
    os.makedirs(pins, exist_ok=True)
    lines = []
    for (kind, name), value in sorted(given.items()):
        if (kind, name) not in defined:
            continue
        real = styles.get(name, name) if kind == 'style' else name
        if kind == 'id':
            lines.append(f'  <item type="id" name="{real}"/>')
        lines.append(f'  <public type="{kind}" name="{real}" id="0x{value:08x}"/>')
    with open(os.path.join(pins, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')

    # Pass 2: the resource apk and the R sources.
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    aapt(res_dirs + [os.path.dirname(pins)], packages,
         ['-m', '-J', gen, '-F', os.path.join(target, 'resources.ap_'), '--output-text-symbols', target])
    for rel in GIVEN_R:  # the given R classes stay the compiled ones
        p = os.path.join(gen, rel)
        if os.path.exists(p):
            os.remove(p)

    # The table must agree with the given R files.
    final = table(os.path.join(target, 'R.txt'))
    errors = [f'{kind}/{name}: R.java holds 0x{value:08x}, the table 0x{final[(kind, name)]:08x}'
              for (kind, name), value in sorted(given.items())
              if (kind, name) in final and final[(kind, name)] != value]
    if errors:
        sys.exit('Resource ids disagree with the given R files:\n  ' + '\n  '.join(errors))


main()
