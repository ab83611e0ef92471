/*
 * Stand-in for the sign-in service behind the API host (auth/send_code/v2, auth/login/v2): sign-in is a
 * service that is not rebuilt. It issues a 6-digit code per phone, prints it to this machine's log
 * ("[apihost] code for <phone>: <code>") and hands it to callers on this machine through codeFor(phone);
 * login accepts that code once and answers with a fresh token and the phone's user.
 */
package apihost

import com.google.gson.JsonObject
import java.util.UUID
import kotlin.random.Random

object AuthRoutes {

    private val codes = mutableMapOf<String, String>()
    private val userIds = mutableMapOf<String, Long>()

    /** The code last issued for [phone] and not yet used, as the log shows it. */
    @Synchronized
    fun codeFor(phone: String): String? = codes[phone]

    private fun answer(code: Int, message: String, data: Any? = null) =
        mapOf("code" to code, "message" to message, "data" to data)

    private fun field(request: ApiHost.Request, name: String): String =
        runCatching { ApiHost.gson.fromJson(request.body, JsonObject::class.java).get(name).asString }
            .getOrNull().orEmpty().trim()

    fun register() {
        ApiHost.route("POST", "auth/send_code/v2") { request, _ ->
            val phone = field(request, "phone")
            if (phone.isEmpty()) return@route answer(400, "手机号不能为空")
            val code = "%06d".format(Random.nextInt(1_000_000))
            synchronized(this) { codes[phone] = code }
            println("[apihost] code for $phone: $code")
            answer(1, "ok", mapOf("success" to true))
        }
        ApiHost.route("POST", "auth/login/v2") { request, _ ->
            val phone = field(request, "phone")
            val code = field(request, "code")
            val accepted = synchronized(this) { (code.isNotEmpty() && codes[phone] == code).also { if (it) codes.remove(phone) } }
            if (!accepted) return@route answer(401, "验证码错误或已失效")
            val id = synchronized(this) { userIds.getOrPut(phone) { userIds.size + 1L } }
            val user = mapOf("id" to id, "phone" to phone, "nickname" to "用户" + phone.takeLast(4))
            answer(1, "ok", mapOf("user" to user, "access_token" to UUID.randomUUID().toString(), "token_type" to "Bearer"))
        }
    }
}
