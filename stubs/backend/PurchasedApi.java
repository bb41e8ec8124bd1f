/*
 * Backend stand-in, the purchased tab's and the coin mall's paths: the tab's first load (the
 * user's purchased courses, page 1, and their count; the coin account; the columns), further
 * pages of purchased courses, whether the wallet shows, and the mall's categories a page at a time.
 * A user's purchased courses are the channels whose "buyers" hold the user, so the tab and the
 * course page agree. The columns' courses come from HomeApi's /app/index/getColumnCourse.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.number;
import static backend.Backend.page;

class PurchasedApi {

    private static final int PAGE_SIZE = 10;

    static void register(Backend backend) {
        backend.register("/app/purchased/loadInit", request -> {
            JsonObject user = backend.userByToken(request.token());
            JsonArray columns = new JsonArray();
            for (JsonElement row : backend.table("columns")) {
                JsonObject column = new JsonObject();
                for (String field : new String[]{"id", "name", "style"}) {
                    column.add(field, row.getAsJsonObject().get(field));
                }
                columns.add(column);
            }
            JsonArray purchased = user == null ? new JsonArray() : purchased(backend, user);
            JsonObject data = new JsonObject();
            data.addProperty("channelChargeTotal", purchased.size());
            data.add("channelChargeListRsps", page(purchased, 1, PAGE_SIZE));
            data.add("columnInfoDTOList", columns);
            if (user != null) {
                JsonObject account = account(backend, user);
                JsonObject coin = new JsonObject();
                coin.add("balance", account.get("balance"));
                coin.add("beBalance", account.get("beBalance"));
                data.add("coinAccountRsp", coin);
            }
            return Reply.ok(data);
        });
        backend.register("/app/purchased/list", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject body = request.dataObject();
            return Reply.ok(page(purchased(backend, user), number(body, "page", 1), number(body, "pageSize", PAGE_SIZE)));
        });
        backend.register("/app/user/showBalance", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject data = new JsonObject();
            data.add("show", account(backend, user).get("show"));
            return Reply.ok(data);
        });
        // The mall's categories, a page at a time, each with its products
        backend.register("/app/coin/product/productColumnInfoList", request -> {
            JsonObject body = request.dataObject();
            JsonArray categories = page(backend.table("coinCategories"), number(body, "page", 1), number(body, "pageSize", PAGE_SIZE));
            JsonArray data = new JsonArray();
            for (JsonElement row : categories) {
                JsonObject category = row.getAsJsonObject();
                JsonArray products = new JsonArray();
                for (JsonElement product : backend.table("coinProducts")) {
                    if (product.getAsJsonObject().get("categoryId").equals(category.get("id"))) {
                        JsonObject detail = product.getAsJsonObject().deepCopy();
                        detail.remove("categoryId");
                        products.add(detail);
                    }
                }
                JsonObject column = new JsonObject();
                column.add("name", category.get("name"));
                column.add("detailList", products);
                data.add(column);
            }
            return Reply.ok(data);
        });
    }

    /** The channels the user bought, in the table's order, as the tab's rows. */
    private static JsonArray purchased(Backend backend, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : backend.table("channels")) {
            JsonObject channel = row.getAsJsonObject();
            if (channel.getAsJsonArray("buyers").contains(user.get("id"))) {
                JsonObject course = new JsonObject();
                course.add("businessId", channel.get("id"));
                course.add("businessName", channel.get("name"));
                course.add("headImage", channel.get("headImage"));
                course.addProperty("subName", "共" + channel.getAsJsonArray("topics").size() + "节");
                rows.add(course);
            }
        }
        return rows;
    }

    /** The user's coin account; a user without one has nothing and no wallet. */
    private static JsonObject account(Backend backend, JsonObject user) {
        JsonObject account = Backend.find(backend.table("coinAccounts"), "userId", user.get("id").getAsString());
        if (account == null) {
            account = new JsonObject();
            account.addProperty("balance", 0);
            account.addProperty("beBalance", 0);
            account.addProperty("show", 0);
        }
        return account;
    }

}
