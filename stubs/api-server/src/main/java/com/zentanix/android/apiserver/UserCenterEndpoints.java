// Stand-in for the app's own server: what the Mine tab (the user centre) calls, and the pages it opens.
package com.zentanix.android.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The unread count (the class messages waiting for the user: a student's invitations, a teacher's join requests),
 * the schools of the data file ("schools": one item a school with its district, city and province) and the user's
 * school (Micky_UpdateUserInfo's schoolid), teacher certifications, the word book that the class sync group keeps,
 * the education platform's links ("eduLinks"), the English-level test's list ("preTests"), whose access key is refused
 * as a licence server refuses, and the user centre's web pages, each made from the user's records (the learning events
 * and the wrong-question book are the student class group's).
 */
final class UserCenterEndpoints {

    /** The form the learning events' createTime is kept in. */
    private static final DateTimeFormatter KEPT = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    private final ApiServer server;
    private final ClassSyncEndpoints classSync;
    /** The learning events the app reports (Micky_SubmitUserEvent, Micky_GetUserEvent) are the student class group's. */
    private final StudentClassEndpoints studentClass;
    /** userid to the size of the credential picture last sent. */
    private final Map<String, Integer> certifications = new LinkedHashMap<>();

    UserCenterEndpoints(ApiServer server, ClassSyncEndpoints classSync, StudentClassEndpoints studentClass) {
        this.server = server;
        this.classSync = classSync;
        this.studentClass = studentClass;
    }

    void register() {
        server.service("Micky_UserUnReadMessageCount", this::unread);
        server.service("Micky_ProvinceList", r -> cities());
        server.service("Micky_CitySchoolList", r -> server.content.where("schools", "cityid", r.field("cityid")));
        server.service("Micky_SchoolListByName", r -> schoolsNamed(r.field("name")));
        ApiServer.Endpoint update = server.service("Micky_UpdateUserInfo");
        server.service("Micky_UpdateUserInfo", r -> r.optional("strjson") != null && r.optional("strjson").contains("\"schoolid\"")
                ? setSchool(r) : update.handle(r));
        server.service("Micky_SubmitTeacherCertification", this::certify);
        server.service("Micky_GetUserWordBook", this::wordBook);
        server.service("Micky_DeleteWordToUserWordBook", this::deleteWords);
        // Settings: its pages and the education platform's links (the app's URL has a double slash)
        server.path("//api/Eduyun/GetLinks", this::eduLinks);
        server.prefix("/Eduyun/", r -> page(server.content.first("eduLinks", "page", r.tail(), "没有这个页面")
                .get("title").getAsString(), "用户：" + name(r.field("userid"))));
        server.path("/agreement/contact", r -> page("联系我们", "客服邮箱 service@learning.example"));
        server.prefix("/help/index/", r -> page("使用帮助", name(r.tail()) + "，请在首页选择课本开始学习"));
        server.prefix("/User/LogOff/", r -> page("帐户注销", "注销帐户 " + name(r.tail()) + " 后，学习记录将被删除"));
        // the user centre's web services
        server.path("/DailyTask/Index", r -> page("每日任务", name(r.field("user_id")) + " 今日已记录学习 "
                + today(r.field("user_id")) + " 次"));
        server.prefix("/activity/activities/", r -> page("活动兑换", name(r.tail()) + " 的积分："
                + existing(r.tail()).point));
        server.path("/report/knowledgereport", r -> page("学情诊断", name(r.field("userid")) + " 共有学习记录 "
                + studentClass.events(r.field("userid")).size() + " 条"));
        server.path("/payment/index", this::payment);
        server.service("Micky_GetUserCenter", this::userCentre);
        // the English-level test
        server.path("/api/PreSchoolers/GetTestList/", r -> server.content.list("preTests"));
        server.prefix("/api/PreSchoolers/CheckKey/", r -> refuseKey());
        server.prefix("/api/PreSchoolers/SaveTestReport/", r -> refuseKey());
    }

    /** The class messages waiting for the user, counted from the student class group's own lists. */
    private Object unread(Request r) throws ApiException {
        if ("30".equals(r.user().usertypeid)) {
            return ((JsonArray) server.service("Micky_StudentAddClassMessage").handle(r)).size();
        }
        int waiting = 0;
        for (JsonElement m : (JsonArray) server.service("Micky_StudentRequestClassMessage2").handle(r)) {
            if (m.getAsJsonObject().get("checked").getAsInt() == 0) waiting++;
        }
        return waiting;
    }

    /** The platform's links, each for the user asking. */
    /** The user centre's web services above, as the buttons that open them for the signed-in user. */
    private JsonArray userCentre(Request r) throws ApiException {
        String id = r.user().userid, site = "https://www.study-portal.example";
        JsonArray items = new JsonArray();
        String[][] pages = {{"每日任务", "/DailyTask/Index?user_id=" + id + "&agent=Android"},
                {"活动兑换", "/activity/activities/" + id}, {"学情诊断", "/report/knowledgereport?userid=" + id}};
        for (int i = 0; i < pages.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("buttonname", pages[i][0]);
            item.addProperty("image_url", "");
            item.addProperty("functionid", String.valueOf(i + 1));
            item.addProperty("click_url", site + pages[i][1]);
            items.add(item);
        }
        return items;
    }

    private JsonArray eduLinks(Request r) throws ApiException {
        JsonArray links = new JsonArray();
        for (JsonElement e : server.content.list("eduLinks")) {
            JsonObject link = e.getAsJsonObject().deepCopy();
            link.addProperty("url", "https://api.learning.example/Eduyun/" + link.remove("page").getAsString() + "?userid=" + r.field("userid"));
            links.add(link);
        }
        return links;
    }

    // ---- schools ----

    /** Every city that has schools, once, as the app's CityEntry. */
    private JsonArray cities() {
        Set<String> seen = new LinkedHashSet<>();
        JsonArray cities = new JsonArray();
        for (JsonElement e : server.content.list("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (seen.add(school.get("cityid").getAsString())) {
                JsonObject city = new JsonObject();
                for (String field : new String[]{"provinceid", "provincename", "cityid", "cityname"}) {
                    city.add(field, school.get(field));
                }
                city.addProperty("pinyin", "");
                cities.add(city);
            }
        }
        return cities;
    }

    private JsonArray schoolsNamed(String name) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.content.list("schools")) {
            if (e.getAsJsonObject().get("schoolname").getAsString().contains(name)) found.add(e);
        }
        return found;
    }

    /** strjson {"schoolid": …}: the user's school, its province with it. */
    private Object setSchool(Request r) throws ApiException {
        Store.User user = r.user();
        String id = object(r.field("strjson")).get("schoolid").getAsString();
        JsonObject school = server.content.first("schools", "schoolid", id, "没有这所学校");
        user.schoolid = id;
        user.schoolname = school.get("schoolname").getAsString();
        user.provinceid = school.get("provinceid").getAsInt();
        user.provincename = school.get("provincename").getAsString();
        return new ApiServer.Said(id, "学校已设置为" + user.schoolname);
    }

    private Object certify(Request r) throws ApiException {
        byte[] picture = r.file("TeacherCertification");
        if (picture == null || picture.length == 0) {
            throw new ApiException("请先选择教师资格证照片");
        }
        certifications.put(r.user().userid, picture.length);
        return new ApiServer.Said("", "认证资料已提交，请等待审核");
    }

    // ---- the word book ----

    /** The words of the user's word book as the app's Glossary, the word's details and where it was added from with each. */
    private JsonArray wordBook(Request r) throws ApiException {
        JsonArray book = new JsonArray();
        for (String id : classSync.wordBook(r.user().userid)) {
            JsonObject item = new JsonObject();
            item.addProperty("word_id", id);
            item.addProperty("source", classSync.wordSource(r.user().userid, id));
            JsonArray word = server.content.where("words", "word_id", id);
            if (word.size() > 0) item.add("wordDetail", word.get(0));
            book.add(item);
        }
        return book;
    }

    private Object deleteWords(Request r) throws ApiException {
        List<String> book = classSync.wordBook(r.user().userid);
        int removed = 0;
        for (JsonElement g : array(r.field("wordListJson"))) {
            if (book.remove(g.getAsJsonObject().get("word_id").getAsString())) removed++;
        }
        if (removed == 0) {
            throw new ApiException("生词本中没有这些单词");
        }
        return new ApiServer.Said(String.valueOf(book.size()), "已从生词本删除 " + removed + " 个单词");
    }

    private int today(String userid) {
        String day = LocalDateTime.now().format(KEPT).substring(0, 10);
        int count = 0;
        for (JsonObject e : studentClass.events(userid)) {
            if (e.get("createTime").getAsString().startsWith(day)) count++;
        }
        return count;
    }

    // ---- pages ----

    /**
     * The VIP products and the user's state; "开通" hands the order to the app's JsInterface, whose payment plug-in
     * answers, and then asks the app to reload the user (the zentaNix bridge).
     */
    private Object payment(Request r) throws ApiException {
        Store.User user = existing(r.field("user_id"));
        StringBuilder body = new StringBuilder(user.isVip ? "VIP 有效期至 " + user.vip_end_time : "尚未开通 VIP");
        for (JsonElement e : server.content.list("vipProducts")) {
            JsonObject product = e.getAsJsonObject();
            JsonObject order = new JsonObject();
            order.addProperty("userId", user.userid);
            order.add("productId", product.get("productId"));
            order.add("amount", product.get("price"));
            body.append("<p>").append(product.get("name").getAsString()).append(" ").append(product.get("price").getAsString())
                    .append(" 元 <button data-order='").append(order).append("' onclick=\"JsInterface.JumpWeChatPayBiz("
                    + "this.dataset.order);zentaNix.updateUser()\">开通</button></p>");
        }
        return page("开通会员", body.toString());
    }

    private static Object refuseKey() throws ApiException {
        throw new ApiException("口令无效");
    }

    private Store.User existing(String userid) throws ApiException {
        Store.User user = server.store.userById(userid);
        if (user == null) {
            throw new ApiException("没有这个用户");
        }
        return user;
    }

    private String name(String userid) throws ApiException {
        Store.User user = existing(userid);
        return user.fullname == null ? user.mobile : user.fullname;
    }

    private static ApiServer.Raw page(String title, String body) {
        return ApiServer.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>");
    }

    private static JsonObject object(String json) throws ApiException {
        try {
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("strjson 不是 JSON 对象");
        }
    }

    private static JsonArray array(String json) throws ApiException {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new ApiException("参数不是 JSON 数组");
        }
    }
}
