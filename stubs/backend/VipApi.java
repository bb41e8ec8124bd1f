/*
 * Backend stand-in, the VIP tab's paths: a member's page (account, profit periods, visitors and
 * the service cards of the member's identity) and the member's award notices, each for the user
 * whose token comes with the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VipApi {

    static void register(Backend backend) {
        backend.register("/app/member/memberPageData", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject member = Backend.find(backend.table("memberPages"), "userId", user.get("id").getAsString());
            if (member == null) {
                return Reply.fail(40010, "您还不是会员");
            }
            JsonObject account = new JsonObject();
            for (String field : new String[]{"total", "beBalance", "balance"}) {
                account.add(field, member.get(field));
            }
            JsonObject visitors = new JsonObject();
            visitors.add("todayCount", member.get("todayCount"));
            visitors.add("lastCount", member.get("lastCount"));
            // Cards of every identity the user's identity is among ("MV": members and VIPs)
            JsonArray services = new JsonArray();
            for (JsonElement row : backend.table("vipServices")) {
                if (row.getAsJsonObject().get("identities").getAsString().contains(user.get("identity").getAsString())) {
                    services.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("shareAccount", account);
            data.add("statisticProfitList", member.get("periods"));
            data.add("visitShoppingGuide", visitors);
            data.add("serverList", services);
            return Reply.ok(data);
        });
        // A member without a running award activity gets no notice list
        backend.register("/app/activity/getActivityRecordMain", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject award = Backend.find(backend.table("memberAwards"), "userId", user.get("id").getAsString());
            JsonObject data = new JsonObject();
            if (award != null) {
                data.add("notifyList", award.get("notifyList"));
                data.add("mainUrl", award.get("mainUrl"));
            }
            return Reply.ok(data);
        });
    }
}
