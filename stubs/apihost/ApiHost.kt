/*
 * Stand-in for the app's API host (ApiConfig.BASE_URL names a placeholder host that is not here).
 * A small HTTP server on this machine's loopback, for the tests and the README's start: the route
 * files beside this one answer the routes the app calls, under /api/. The app is pointed at it by the
 * system property NetworkManager.BASE_URL_PROPERTY (set to the URL that start() returns).
 */
package apihost

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

object ApiHost {

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
    )

    private class Route(val method: String, val path: Regex, val handler: (Request, MatchResult) -> Any)

    val gson = Gson()
    private val routes = mutableListOf<Route>()
    private var server: HttpServer? = null

    /** [handler]'s result is sent as JSON; [path] is matched against the path under /api/. */
    fun route(method: String, path: String, handler: (Request, MatchResult) -> Any) {
        routes += Route(method, Regex(path), handler)
    }

    /** Starts on a free loopback port (once) and returns the base URL to point the app at. */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also { s ->
            AuthRoutes.register()
            FitnessRoutes.register()
            s.createContext("/api/") { ex ->
                val path = ex.requestURI.path.removePrefix("/api/")
                val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
                    val (k, v) = it.split('=', limit = 2)
                    URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
                }
                val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
                val request = Request(ex.requestMethod, path, query, headers, ex.requestBody.readBytes().decodeToString())
                val match = routes.firstNotNullOfOrNull { r ->
                    r.path.matchEntire(path)?.takeIf { r.method == ex.requestMethod }?.let { r to it }
                }
                val (status, body) = if (match == null) 404 to "{\"code\":404,\"message\":\"not found\"}"
                else 200 to gson.toJson(match.first.handler(request, match.second))
                val bytes = body.toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                ex.sendResponseHeaders(status, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            s.start()
            server = s
        }
        return "http://127.0.0.1:${running.address.port}/api/"
    }
}
