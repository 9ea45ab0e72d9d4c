// Local replacement for two endpoints of Mojang's profile API, which can't be reached here; the mod is
// pointed at it with -Dstl.profileApi=http://127.0.0.1:PORT. It serves the accounts of a plain file, one a
// line: a 32-hex-digit uuid and a name (stubs/accounts.txt is a sample), read again at each request.
//   GET /users/profiles/minecraft/<name>    -> 200 {"id":"<uuid>","name":"<Name>"}, name compared without case
//   GET /session/minecraft/profile/<uuid>   -> 200 {"id":"<uuid>","name":"<Name>"}
// Anything not on file is 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ProfileApi {
    /** Serves accounts on 127.0.0.1 at port (0: a free one). */
    public static HttpServer start(Path accounts, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/users/profiles/minecraft/", exchange -> answer(exchange, accounts, 1));
        server.createContext("/session/minecraft/profile/", exchange -> answer(exchange, accounts, 0));
        server.start();
        return server;
    }

    /** Answers with the account whose field (0 the uuid, 1 the name) is the last part of the path. */
    private static void answer(HttpExchange exchange, Path accounts, int field) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = new byte[0];
        for (String line : Files.readAllLines(accounts)) {
            String[] account = line.trim().split("\\s+");
            if (account.length == 2 && account[field].equalsIgnoreCase(key)) {
                // Only id and name; Mojang's session profile also carries a properties list with
                // the skin textures.
                body = ("{\"id\":\"" + account[0] + "\",\"name\":\"" + account[1] + "\"}").getBytes(StandardCharsets.UTF_8);
                break;
            }
        }
        exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
