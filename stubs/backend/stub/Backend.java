package stub;

// Stands in for the app's backend (IConstantPool.sCommonUrl, the update host of MyApplication.wtUpdateAgentUrl(),
// the avatar upload URL of UserInfoActivity) and for the images, pages and APKs its answers name; the app reaches it
// through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=...), its URLs unchanged.

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static fi.iki.elonen.NanoHTTPD.MIME_PLAINTEXT;
import static fi.iki.elonen.NanoHTTPD.newFixedLengthResponse;

public class Backend {

    static final String SITE = "http://api.sample-host.example";

    public static class Data {
        public List<User> users;
        public List<Map<String, String>> newsCategory, incomeHelp;
        public Map<String, List<Map<String, String>>> newsList;
        public List<Integer> withdrawalAmounts;
        public int prenticeRewardPer;
        public Map<String, Platform> shareInterface;
        public List<Version> versions;
    }

    public static class User {
        public String userId, mobile, pwd, nickName, headImgUrl, invitedBy, token;
        public List<Record> incomes = new ArrayList<>(), withdrawals = new ArrayList<>();
        public List<String> feedbacks = new ArrayList<>();
    }

    // an income (taskName) or a withdrawal (status 0 pending, 1 passed, 2 refused)
    public static class Record {
        public String taskName, aliPayName, realName, time, addTime;
        public double money;
        public int daysAgo, status;
    }

    public static class Platform {
        public String AppID, AppSecret;
        public int isShare;
    }

    public static class Version {
        public String versionNo, versionName, updateInfo;
        public int forceUpdate, androidCheck;
    }

    record Answer(int code, String msg, Object data) {
    }

    public static Data data;
    static final Map<String, String> sms = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    // "a/m" of each API call, in order: tests check that a refused input sent nothing
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    static final Gson gson = new Gson();
    static final SecureRandom random = new SecureRandom();
    static NanoHTTPD server;

    public static synchronized void start() throws Exception {
        if (server == null) {
            reset();
            server = new NanoHTTPD("127.0.0.1", Integer.getInteger("http.proxyPort", 38517)) {
                @Override
                public Response serve(IHTTPSession s) {
                    return Backend.serve(s);
                }
            };
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static synchronized void reset() throws Exception {
        data = gson.fromJson(Files.readString(Path.of("stubs/backend/data.json")), Data.class);
        for (User u : data.users) {
            for (Record r : u.incomes) r.addTime = LocalDate.now().minusDays(r.daysAgo) + " " + r.time;
            for (Record r : u.withdrawals) r.addTime = LocalDate.now().minusDays(r.daysAgo) + " " + r.time;
        }
        sms.clear();
        uploads.clear();
        calls.clear();
    }

    public static synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    public static synchronized User user(String mobile) {
        return find(data.users, u -> u.mobile.equals(mobile));
    }

    public static synchronized byte[] avatar(String mobile) {
        return uploads.get(user(mobile).headImgUrl);
    }

    public static byte[] apkBytes(String versionName) {
        return ("jiuyao " + versionName + " apk\n").repeat(4000).getBytes(StandardCharsets.UTF_8);
    }

    static Response serve(IHTTPSession s) {
        try {
            Map<String, String> files = new HashMap<>();
            if (s.getMethod() == Method.POST) s.parseBody(files);
            String url = s.getUri(), path = url.replaceFirst("^http://[^/]+", "");
            synchronized (Backend.class) {
                if (path.startsWith("/img/upload/")) return bytes("image/jpeg", uploads.get(url));
                Path file = Path.of("stubs/backend" + path);
                if (path.startsWith("/img/")) return bytes("image/png", Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
                if (path.startsWith("/download/jiuyao-")) {
                    String name = path.replaceAll("^/download/jiuyao-|\\.apk$", "");
                    return bytes("application/vnd.android.package-archive",
                            find(data.versions, v -> v.versionName.equals(name)) == null ? null : apkBytes(name));
                }
                if (path.startsWith("/article/")) {
                    Map<String, String> n = article(path.replaceAll("\\D", ""));
                    return n == null ? bytes("text/html", null) : newFixedLengthResponse(Status.OK, "text/html; charset=UTF-8",
                            "<html><head><meta charset=\"utf-8\"><title>" + n.get("title") + "</title></head><body><h1>"
                                    + n.get("title") + "</h1><p>阅读本文可得" + n.get("money") + "元。</p></body></html>");
                }
                Map<String, String> p = s.getParms();
                Map<String, String> json = p.get("json") == null ? Map.of()
                        : gson.fromJson(p.get("json"), new TypeToken<Map<String, String>>() {}.getType());
                calls.add(p.get("a") + "/" + p.get("m"));
                String userId = s.getHeaders().get("userid"), token = s.getHeaders().get("usertoken");
                User u = find(data.users, x -> x.token != null && x.token.equals(token) && x.userId.equals(userId));
                return newFixedLengthResponse(Status.OK, "application/json; charset=UTF-8",
                        gson.toJson(api(p.get("a") + "/" + p.get("m"), json, u, files.get("fileName"))));
            }
        } catch (Exception e) {
            return newFixedLengthResponse(Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    static Answer api(String am, Map<String, String> j, User u, String upload) throws Exception {
        if (am.matches("(member|home|invite)/.*") && u == null) return new Answer(105, "帐号被异地登录,请重新登录.", null);
        String mobile = j.get("mobile");
        switch (am) {
            case "public/appSendSmsVerifyCode":
                if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
                sms.put(mobile, String.format("%06d", random.nextInt(1000000)));
                System.out.println("SMS to " + mobile + ": " + sms.get(mobile));
                return ok("验证码已发送", null);
            case "user/registUser":
                if (user(mobile) != null) return fail("该手机号已注册");
                if (!codeOk(j)) return fail("验证码错误");
                User n = new User();
                n.userId = String.valueOf(data.users.stream().mapToInt(x -> Integer.parseInt(x.userId)).max().orElse(0) + 1);
                n.mobile = mobile;
                n.pwd = j.get("pwd");
                n.nickName = "用户" + mobile.substring(7);
                n.headImgUrl = SITE + "/img/avatar.png";
                n.invitedBy = "";
                data.users.add(n);
                return login(n);
            case "user/loginUser":
                n = user(mobile);
                if (n == null || !n.pwd.equals(j.get("pwd"))) return fail("手机号或密码错误");
                return login(n);
            case "user/pwdReset":
                n = user(mobile);
                if (n == null) return fail("该手机号未注册");
                if (!codeOk(j)) return fail("验证码错误");
                n.pwd = j.get("pwd");
                return ok("密码已重置,请登录", null);
            case "user/logout":
                if (u != null) u.token = null;
                return ok("已退出登录", null);
            case "member/pwdChange":
                if (!u.mobile.equals(mobile)) return fail("手机号与当前帐号不符");
                if (!codeOk(j)) return fail("验证码错误");
                u.pwd = j.get("pwd");
                return ok("密码修改成功", null);
            case "member/memberInfo":
                return ok("", Map.of("headImgUrl", u.headImgUrl, "nickName", u.nickName, "mobile", u.mobile));
            case "member/nickNameChange":
                if (j.get("nickName") == null || j.get("nickName").isEmpty()) return fail("昵称不能为空");
                u.nickName = j.get("nickName");
                return ok("昵称修改成功", null);
            case "member/submitFb":
                if (j.get("content") == null || j.get("content").isEmpty()) return fail("反馈内容不能为空");
                u.feedbacks.add(j.get("content"));
                return ok("感谢您的反馈", null);
            case "member/headImgModify":
                if (upload == null) return fail("请选择头像图片");
                u.headImgUrl = SITE + "/img/upload/" + u.userId + "-" + (uploads.size() + 1) + ".jpg";
                uploads.put(u.headImgUrl, Files.readAllBytes(Path.of(upload)));
                return ok("头像修改成功", u.headImgUrl);
            case "home/homeIndex":
                return ok("", Map.of("headImgUrl", u.headImgUrl, "allIncome", money(income(u, "")),
                        "todayIncome", money(income(u, LocalDate.now().toString()))));
            case "home/incomeList":
                return ok("", page(j, newest(u.incomes)).stream()
                        .map(r -> Map.of("taskName", r.taskName, "money", money(r.money), "addTime", r.addTime)).toList());
            case "home/incomeHelp":
                return ok("", page(j, data.incomeHelp));
            case "home/incomeRank":
                List<User> rank = new ArrayList<>(data.users);
                rank.sort(Comparator.comparingDouble(x -> -income(x, "")));
                return ok("", Map.of("list", rank.stream().map(x -> Map.of("sort", rank.indexOf(x) + 1, "nickName", x.nickName,
                        "headImgUrl", x.headImgUrl, "allIncome", money(income(x, "")))).toList()));
            case "home/withdrawals":
                return ok("", Map.of("factMoney", money(factMoney(u)),
                        "list", data.withdrawalAmounts.stream().map(m -> Map.of("money", m)).toList()));
            case "home/addWithdrawals":
                Record w = new Record();
                w.money = Double.parseDouble(j.get("money"));
                if (w.money <= 0 || w.money > factMoney(u)) return fail("可提现余额不足");
                w.aliPayName = j.get("aliPayName");
                w.realName = j.get("realName");
                w.addTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
                u.withdrawals.add(w);
                return ok("提现申请已提交,请等待审核", null);
            case "home/withdrawalsRecord":
                return ok("", Map.of("allIncome", money(income(u, "")), "alreadyCash", money(cash(u, r -> r.status == 1)),
                        "list", page(j, newest(u.withdrawals)).stream()
                                .map(r -> Map.of("status", r.status, "money", money(r.money), "addTime", r.addTime)).toList()));
            case "home/latelyDrawList":
                List<Map<String, Object>> drawn = new ArrayList<>();
                for (User x : data.users) {
                    for (Record r : x.withdrawals) {
                        if (r.status == 1) drawn.add(Map.of("nickName", x.nickName, "money", money(r.money), "addTime", r.addTime));
                    }
                }
                drawn.sort(Comparator.comparing(m -> String.valueOf(m.get("addTime")), Comparator.reverseOrder()));
                return ok("", drawn.subList(0, Math.min(10, drawn.size())));
            case "invite/inviteIndex":
                return ok("", Map.of("allIncome", money(income(u, "")),
                        "prenticeCount", String.valueOf(data.users.stream().filter(x -> u.userId.equals(x.invitedBy)).count()),
                        "prenticeRewardPer", data.prenticeRewardPer));
            case "news/newsCategory":
                return ok("", data.newsCategory);
            case "news/newsList":
                return ok("", page(j, data.newsList.getOrDefault(j.get("categoryId"), List.of())));
            case "public/shareTemplate":
                if ("1".equals(j.get("contentType"))) {
                    if (u == null) return new Answer(105, "帐号被异地登录,请重新登录.", null);
                    return ok("", Map.of("title", u.nickName + "邀请你一起用九摇赚钱",
                            "content", "阅读、分享文章就能赚钱,注册即送新手红包,快来加入吧!",
                            "shareUrl", SITE + "/invite.html?userId=" + u.userId, "shareShortUrl", SITE + "/i/" + u.userId,
                            "shareImage", SITE + "/img/invite.png"));
                }
                Map<String, String> a = article(j.get("sourceId"));
                if (a == null) return fail("文章不存在");
                return ok("", Map.of("title", a.get("title"), "content", "我在九摇读到一篇好文章,推荐给你:" + a.get("title"),
                        "shareUrl", a.get("sourceUrl") + (u == null ? "" : "?userId=" + u.userId),
                        "shareShortUrl", SITE + "/s/" + a.get("id"), "shareImage", a.get("imgUrl")));
            case "public/shareInterface":
                return ok("", data.shareInterface);
            case "android/getIsCheckVersion":
                Version v = find(data.versions, x -> x.versionNo.equals(j.get("thisVersionNo")));
                return v == null ? fail("未知版本") : ok("", Map.of("androidCheck", v.androidCheck));
            case "public/updateInfo":
                v = data.versions.stream().filter(x -> Integer.parseInt(x.versionNo) > Integer.parseInt(j.get("thisVersionNo")))
                        .max(Comparator.comparingInt(x -> Integer.parseInt(x.versionNo))).orElse(null);
                if (v == null) return ok("已是最新版本", Map.of("updateVersionName", "", "updateInfo", "", "updateUrl", "", "forceUpdate", 0));
                return ok("", Map.of("updateVersionName", v.versionName, "updateInfo", v.updateInfo,
                        "updateUrl", "http://api.demo-app.example/download/jiuyao-" + v.versionName + ".apk", "forceUpdate", v.forceUpdate));
            default:
                return fail("未知接口");
        }
    }

    static Answer ok(String msg, Object data) {
        return new Answer(0, msg, data);
    }

    static Answer fail(String msg) {
        return new Answer(1, msg, null);
    }

    static Answer login(User n) {
        n.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return ok("登录成功", Map.of("userId", n.userId, "userToken", n.token));
    }

    // only the latest code sent to the number, used once
    static boolean codeOk(Map<String, String> j) {
        return j.get("verifyCode") != null && sms.remove(j.get("mobile"), j.get("verifyCode"));
    }

    static double income(User u, String day) {
        return u.incomes.stream().filter(r -> r.addTime.startsWith(day)).mapToDouble(r -> r.money).sum();
    }

    static double cash(User u, Predicate<Record> which) {
        return u.withdrawals.stream().filter(which).mapToDouble(r -> r.money).sum();
    }

    static double factMoney(User u) {
        return income(u, "") - cash(u, r -> r.status != 2);
    }

    static String money(double m) {
        return String.format(Locale.ROOT, "%.2f", m);
    }

    static List<Record> newest(List<Record> records) {
        return records.stream().sorted(Comparator.comparing((Record r) -> r.addTime).reversed()).toList();
    }

    static <T> List<T> page(Map<String, String> j, List<T> all) {
        int no = Integer.parseInt(j.getOrDefault("pageNo", "1")), rows = Integer.parseInt(j.getOrDefault("pageRows", "10"));
        return all.subList(Math.min(all.size(), (no - 1) * rows), Math.min(all.size(), no * rows));
    }

    static Map<String, String> article(String id) {
        return find(data.newsList.values().stream().flatMap(List::stream).toList(), n -> n.get("id").equals(id));
    }

    static <T> T find(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    static Response bytes(String mime, byte[] b) {
        return b == null ? newFixedLengthResponse(Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found")
                : newFixedLengthResponse(Status.OK, mime, new ByteArrayInputStream(b), b.length);
    }
}
