/*
 * Part of the stand-in for the shop's server (not served here): minimal HTML answers for the H5
 * pages the app shows in its WebViews (Config.SHAREURL + "/mobile/..."). Links call the app's
 * bridge handler "jsJumpNative" with the WebBean JSON ({type, id} or {type, appWebUrl}) when the
 * bridge is there.
 */
package com.jalnerix.yamoport.stubs;

import com.jalnerix.yamoport.stubs.RestServer.Raw;
import com.jalnerix.yamoport.stubs.RestServer.Req;

import java.util.Map;

import static com.jalnerix.yamoport.stubs.Catalog.i;
import static com.jalnerix.yamoport.stubs.Catalog.s;

final class Pages {
    private Pages() {
    }

    static Raw page(Req r) {
        boolean zh = r.s("lang").toLowerCase().startsWith("zh");
        String p = r.path;
        StringBuilder b = new StringBuilder();
        String title;
        switch (p) {
            case "mobile/appHomeActivity":
                title = zh ? "活动" : "What's on";
                b.append("<p>").append(esc(zh ? "订货会正在进行" : "The order fair is on now.")).append("</p>");
                b.append(button(zh ? "去订货会" : "Go to the order fair", "{\"type\":1}"));
                b.append(button(zh ? "热门" : "Hot designs", "{\"type\":3,\"appWebUrl\":\"/mobile/designerFrames?pageType=hot&id=8\"}"));
                b.append(button(zh ? "现货" : "In stock", "{\"type\":3,\"appWebUrl\":\"/mobile/designerFrames?pageType=stock&id=8\"}"));
                break;
            case "mobile/orderActivity": {
                Members.Member m = Members.bySession(r.s("token"), r.s("key"));
                title = zh ? "订货会" : "Order fair";
                b.append("<p>").append(esc(m == null ? (zh ? "未登录" : "Not signed in") : (zh ? "欢迎, " : "Welcome, ") + m.getNickname())).append("</p>");
                b.append(button(zh ? "购物车" : "My trolley", m == null ? "{\"type\":-1}" : "{\"type\":0}"));
                for (Map<String, Object> f : Catalog.list("orderFairs")) {
                    if (!"underway".equals(s(f, "status"))) {
                        continue;
                    }
                    b.append("<h3>").append(esc(s(f, "name"))).append("</h3><p>").append(esc(s(f, "address"))).append(", ")
                            .append(esc(s(f, "startTime"))).append(" - ").append(esc(s(f, "endTime"))).append("</p><ul>");
                    for (Map<String, Object> g : Catalog.list("orderFairGoods")) {
                        if (i(g, "orderFairId") == i(f, "id")) {
                            b.append("<li>").append(img(first(s(g, "goodsImage")))).append(button(s(g, "goodsName") + "  ¥" + s(g, "price"),
                                    "{\"type\":2,\"id\":" + i(g, "id") + "}")).append("</li>");
                        }
                    }
                    b.append("</ul>");
                }
                break;
            }
            case "mobile/news/detail": {
                Map<String, Object> n = Catalog.find("news", r.i("id"));
                title = s(n, "title");
                b.append(ShopRoutes.html(s(n, "content")));
                break;
            }
            case "mobile/designerFrames": {
                String type = r.s("pageType");
                title = type.equals("stock") ? (zh ? "现货" : "In stock") : type.equals("hot") ? (zh ? "热门" : "Hot designs") : (zh ? "设计师" : "Designer frames");
                b.append("<ul>");
                for (Map<String, Object> g : Catalog.list("shoes")) {
                    if (!type.equals("hot") || Catalog.b(g, "hot")) {
                        b.append("<li>").append(img(String.valueOf(Catalog.l(g, "images").get(0))))
                                .append(esc(s(g, "name"))).append("  ¥").append(g.get("minPrice")).append("</li>");
                    }
                }
                b.append("</ul>");
                break;
            }
            default:
                title = p.substring(p.lastIndexOf('/') + 1);
                b.append("<p>").append(esc(zh ? "页面" : "Page")).append(" /").append(esc(p)).append("</p>");
        }
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title><link rel=\"icon\" href=\"data:,\">"
                + "<style>body{font-family:sans-serif;margin:12px;color:#333}img{max-width:100%;height:auto}li{margin:6px 0;list-style:none}"
                + "a.b{display:inline-block;padding:6px 12px;margin:4px 0;border-radius:14px;background:#f7555f;color:#fff;text-decoration:none}"
                + "li img{width:48px;height:48px;vertical-align:middle;margin-right:8px}</style>"
                + "<script>function jump(o){var b=window.WebViewJavascriptBridge;if(b&&b.callHandler){b.callHandler('jsJumpNative',JSON.stringify(o),function(){});}return false;}</script>"
                + "</head><body><h2>" + esc(title) + "</h2>" + b + "</body></html>");
    }

    private static String button(String text, String json) {
        return "<a class=\"b\" href=\"#\" onclick='return jump(" + json.replace("'", "&#39;") + ")'>" + esc(text) + "</a>";
    }

    private static String img(String path) {
        return "<img src=\"" + RestServer.url(path) + "\"/>";
    }

    private static String first(String commaList) {
        return commaList.substring(0, commaList.indexOf(','));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
