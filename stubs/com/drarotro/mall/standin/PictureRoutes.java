/*
 * Picture part of the mall HTTP backend stand-in (see MallBackend), standing in for the picture host
 * (AppConfig.getPicUrl(), setting mall.pic.url): every picture path the stand-in's data names
 * (spu/..., sku/..., category/..., shop/..., king-kong/..., avatar/..., brand/..., label/...,
 * comment/...) is answered with one plain placeholder picture, placeholder.png beside this file
 * (an 8x8 solid orange PNG), read from the project directory the backend runs in.
 */
package com.drarotro.mall.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

class PictureRoutes {

    /** The picture folders the data's paths start with. */
    static final String[] FOLDERS = {"spu/", "sku/", "category/", "shop/", "king-kong/", "avatar/", "brand/", "label/", "comment/"};
    static final String PLACEHOLDER = "stubs/com/drarotro/mall/standin/placeholder.png";

    void register(HttpServer server) {
        for (String folder : FOLDERS) {
            server.createContext(MallBackend.BASE_PATH + folder, this::servePicture);
        }
    }

    private void servePicture(HttpExchange exchange) throws IOException {
        byte[] body = Files.readAllBytes(Paths.get(PLACEHOLDER));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
