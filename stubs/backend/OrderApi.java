/*
 * Backend stand-in, the order list: the token's user's orders, filtered by businessType (the order
 * type: channel, group, matter, product) and businessStatus (the status, "" for all), newest first
 * as the table keeps them, a page at a time.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.number;
import static backend.Backend.page;
import static backend.Backend.text;

class OrderApi {

    static void register(Backend backend) {
        backend.register("/app/order/list", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject body = request.dataObject();
            String type = text(body, "businessType");
            String status = text(body, "businessStatus");
            JsonArray orders = new JsonArray();
            for (JsonElement row : backend.table("orders")) {
                JsonObject order = row.getAsJsonObject();
                if (order.get("userId").equals(user.get("id"))
                        && (type.isEmpty() || type.equals(text(order, "orderType")))
                        && (status.isEmpty() || status.equals(text(order, "status")))) {
                    JsonObject shown = order.deepCopy();
                    shown.remove("userId");
                    orders.add(shown);
                }
            }
            JsonObject data = new JsonObject();
            data.add("orderList", page(orders, number(body, "page", 1), number(body, "pageSize", 10)));
            return Reply.ok(data);
        });
    }
}
