// Stand-in for the app's HTTP backend, which can't be had here.
// It keeps its state (passengers, drivers, bookings, trips, OTP codes) in memory while it runs;
// load() replaces that state from a JSON data file such as stubs/backend/data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    private static final String PASSENGER_CANCEL = "Cancelled by passenger";

    static final Charset ISO = Charset.forName("ISO-8859-1");
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final List<String> DOC_KEYS = Arrays.asList("owner_pancard", "owner_cheque", "owner_aadharcard",
            "owner_address_proof", "vehicle_rc", "vehicle_permit", "vehicle_insurance", "driver_license",
            "driver_addhar_card", "driver_address_proof");
    static final List<String> DRIVER_KEYS = Arrays.asList("driver_id", "driver_status", "email", "lic_no",
            "mobno", "name", "pwd", "veh_no");

    static class State {
        List<Map<String, String>> passengers, drivers, bookings;
    }

    static class Trip {
        String driverId, startTime;
        List<String> bookingIds;
    }

    static class Otp {
        String type, code;
        boolean verified;
    }

    static class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        final Map<String, byte[]> fileBytes = new HashMap<>();

        String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v.trim();
        }
    }

    public final List<String> outbox = Collections.synchronizedList(new ArrayList<>());

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final File uploadDir;
    private State state;
    private final Map<Integer, Trip> trips = new HashMap<>();
    private int lastTripId;
    private final Map<String, Otp> otps = new HashMap<>();
    private HttpServer http;

    public StandInServer(File dataFile, File uploadDir) {
        this.uploadDir = uploadDir;
        load(dataFile);
    }

    public synchronized void load(File dataFile) {
        State s;
        try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), UTF8)) {
            s = gson.fromJson(r, State.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (s == null) s = new State();
        if (s.passengers == null) s.passengers = new ArrayList<>();
        if (s.drivers == null) s.drivers = new ArrayList<>();
        if (s.bookings == null) s.bookings = new ArrayList<>();
        state = s;
        trips.clear();
        lastTripId = 0;
        otps.clear();
        outbox.clear();
    }

    public int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> reply;
        try {
            Request req = parse(ex);
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String call = path.substring(path.lastIndexOf('/') + 1);
            synchronized (this) {
                reply = dispatch(call, req);
            }
        } catch (Exception e) {
            reply = reply(0, "Server error: " + e);
        }
        byte[] out = gson.toJson(reply).getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- multipart/form-data ----

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!bm.find()) return req;
        String body = new String(buf.toByteArray(), ISO);
        String delim = "--" + bm.group(1).trim();
        int pos = body.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (body.startsWith("--", start)) break;
            int next = body.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = body.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String headers = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                String name = attr(headers, "name");
                String filename = attr(headers, "filename");
                if (name != null && filename == null) {
                    req.fields.put(name, utf8(content));
                } else if (name != null && !(filename.isEmpty() && content.isEmpty())) {
                    req.fileNames.put(name, utf8(filename));
                    req.fileBytes.put(name, content.getBytes(ISO));
                }
            }
            pos = next + 2;
        }
        return req;
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String utf8(String iso) {
        return new String(iso.getBytes(ISO), UTF8);
    }

    // ---- calls ----

    private Map<String, Object> dispatch(String call, Request r) throws IOException {
        switch (call) {
            case "login": return login(r);
            case "create_user": return createUser(r);
            case "create_driver": return createDriver(r);
            case "send_otp": return sendOtp(r);
            case "verify_otp": return verifyOtp(r);
            case "update_password": return updatePassword(r);
            case "confirmed_booking": return confirmedBooking(r);
            case "pending_canceled": return pendingCanceled(r);
            case "confirm_passenger": return confirmPassenger(r);
            case "cancel_passenger": return cancelBooking(r, r.get("reason"), "Passenger cancelled");
            case "start_trip": return startTrip(r);
            case "finish_trip": return endTrip(r, "10", "Trip finished");
            case "cancel_trip": return endTrip(r, "0", "Trip cancelled");
            case "driver_status": return driverStatus(r);
            case "get_driver_status": return getDriverStatus(r);
            case "driver_rides": return driverRides(r);
            case "my_future_rides":
            case "my_past_rides": return myRides(r);
            case "cancel_booking": return cancelBooking(r, PASSENGER_CANCEL, "Ride cancelled");
            case "upload_documents": return uploadDocuments(r);
            default: return reply(0, "Unknown call");
        }
    }

    private Map<String, Object> login(Request r) {
        Map<String, String> account = account(r.get("mobno"), r.get("type"));
        if (account == null || !r.get("pwd").equals(account.get("pwd")))
            return reply(0, "Invalid mobile number or password");
        Map<String, Object> out = reply(1, "Login successful");
        if (r.get("type").equals("1")) out.put("User_details", userDetails(account));
        else out.put("Driver_details", driverDetails(account));
        return out;
    }

    private Map<String, Object> createUser(Request r) {
        if (r.get("name").isEmpty() || r.get("mobno").isEmpty() || r.get("pwd").isEmpty())
            return reply(0, "Give name, mobile number and password");
        if (find(state.passengers, "mobno", r.get("mobno")) != null)
            return reply(0, "Mobile number already registered");
        Map<String, String> p = new LinkedHashMap<>();
        p.put("user_id", nextId(state.passengers, "user_id"));
        for (String k : Arrays.asList("name", "mobno", "pwd", "place")) p.put(k, r.get(k));
        state.passengers.add(p);
        Map<String, Object> out = reply(1, "Registration successful");
        out.put("User_details", userDetails(p));
        return out;
    }

    private Map<String, Object> createDriver(Request r) {
        if (r.get("name").isEmpty() || r.get("mobno").isEmpty() || r.get("pwd").isEmpty())
            return reply(0, "Give name, mobile number and password");
        if (find(state.drivers, "mobno", r.get("mobno")) != null)
            return reply(0, "Mobile number already registered");
        Map<String, String> d = new LinkedHashMap<>();
        d.put("driver_id", nextId(state.drivers, "driver_id"));
        for (String k : Arrays.asList("name", "mobno", "pwd", "email", "lic_no", "veh_no", "bname", "vtype", "bus_range"))
            d.put(k, r.get(k));
        d.put("driver_status", "2");
        state.drivers.add(d);
        Map<String, Object> out = reply(1, "Registration successful");
        out.put("driver_id", d.get("driver_id"));
        return out;
    }

    private Map<String, Object> sendOtp(Request r) {
        String mobno = r.get("mobno");
        if (account(mobno, r.get("type")) == null) return reply(0, "Mobile number is not registered");
        Otp otp = new Otp();
        otp.type = r.get("type");
        otp.code = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobno, otp);
        sms(mobno, "Your Village Travels code is " + otp.code);
        return reply(1, "OTP sent");
    }

    private Map<String, Object> verifyOtp(Request r) {
        Otp otp = otps.get(r.get("mobno"));
        if (otp == null || !otp.code.equals(r.get("otp"))) return reply(0, "Invalid OTP");
        otp.verified = true;
        return reply(1, "OTP verified");
    }

    private Map<String, Object> updatePassword(Request r) {
        String mobno = r.get("mobno");
        Otp otp = otps.get(mobno);
        Map<String, String> account = account(mobno, r.get("type"));
        if (otp == null || !otp.verified || !otp.type.equals(r.get("type")) || account == null)
            return reply(0, "Verify the OTP first");
        if (r.get("pwd").isEmpty()) return reply(0, "Give a password");
        account.put("pwd", r.get("pwd"));
        otps.remove(mobno);
        return reply(1, "Password updated");
    }

    private Map<String, Object> confirmedBooking(Request r) {
        Map<String, String> d = find(state.drivers, "driver_id", r.get("driver_id"));
        if (d == null) return reply(0, "No such driver");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> b : bookingsOf("driver_id", d.get("driver_id"))) {
            if (!"2".equals(b.get("bstatus")) || "10".equals(b.get("tracking_status"))) continue;
            Map<String, String> row = passengerRow(b, d);
            row.put("bus_id", v(d, "driver_id"));
            row.put("tracking_status", v(b, "tracking_status"));
            list.add(row);
        }
        Map<String, Object> out = reply(1, list.size() + " confirmed booking(s)");
        out.put("Confirmed_list", list);
        return out;
    }

    private Map<String, Object> pendingCanceled(Request r) {
        Map<String, String> d = find(state.drivers, "driver_id", r.get("driver_id"));
        if (d == null) return reply(0, "No such driver");
        List<Map<String, String>> pending = new ArrayList<>();
        List<Map<String, String>> cancelled = new ArrayList<>();
        for (Map<String, String> b : bookingsOf("driver_id", d.get("driver_id"))) {
            if ("1".equals(b.get("bstatus"))) pending.add(passengerRow(b, d));
            else if ("3".equals(b.get("bstatus"))) cancelled.add(passengerRow(b, d));
        }
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("Pending_list", pending);
        lists.put("Cancel_list", cancelled);
        Map<String, Object> out = reply(1, pending.size() + " pending, " + cancelled.size() + " cancelled");
        out.put("list", lists);
        return out;
    }

    private Map<String, Object> confirmPassenger(Request r) {
        Map<String, String> b = find(state.bookings, "bid", r.get("booking_id"));
        if (b == null) return reply(0, "No such booking");
        if ("2".equals(b.get("bstatus"))) return reply(0, "Booking is already confirmed");
        if (!"1".equals(b.get("bstatus"))) return reply(0, "Booking is cancelled");
        b.put("bstatus", "2");
        return reply(1, "Passenger confirmed");
    }

    private Map<String, Object> cancelBooking(Request r, String reason, String okMsg) {
        if (reason.isEmpty()) return reply(0, "Give a reason");
        Map<String, String> b = find(state.bookings, "bid", r.get("booking_id"));
        if (b == null) return reply(0, "No such booking");
        if ("3".equals(b.get("bstatus"))) return reply(0, "Booking is already cancelled");
        if ("9".equals(b.get("tracking_status"))) return reply(0, "The trip is running");
        if ("10".equals(b.get("tracking_status"))) return reply(0, "The trip is finished");
        b.put("bstatus", "3");
        b.put("reason", reason);
        return reply(1, okMsg);
    }

    private Map<String, Object> startTrip(Request r) {
        String driverId = r.get("driver_id");
        if (find(state.drivers, "driver_id", driverId) == null) return reply(0, "No such driver");
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.get("booking_ids").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        if (ids.isEmpty()) return reply(0, "Choose at least one booking");
        for (String id : ids) {
            Map<String, String> b = find(state.bookings, "bid", id);
            if (b == null || !driverId.equals(b.get("driver_id")))
                return reply(0, "Booking " + id + " is not a booking of this driver");
            if (!"2".equals(b.get("bstatus"))) return reply(0, "Booking " + id + " is not confirmed");
            if ("9".equals(b.get("tracking_status"))) return reply(0, "Booking " + id + " is already on a running trip");
            if ("10".equals(b.get("tracking_status"))) return reply(0, "Booking " + id + " is already finished");
        }
        Trip t = new Trip();
        t.driverId = driverId;
        t.bookingIds = new ArrayList<>(ids);
        t.startTime = r.get("start_time").isEmpty() ? now() : r.get("start_time");
        trips.put(++lastTripId, t);
        for (String id : ids) find(state.bookings, "bid", id).put("tracking_status", "9");
        Map<String, Object> out = reply(1, "Trip started");
        out.put("trip_id", lastTripId);
        return out;
    }

    private Map<String, Object> endTrip(Request r, String trackingStatus, String okMsg) {
        Trip t = r.get("trip_id").matches("\\d{1,9}") ? trips.remove(Integer.valueOf(r.get("trip_id"))) : null;
        if (t == null) return reply(0, "No such running trip");
        for (String id : t.bookingIds) {
            Map<String, String> b = find(state.bookings, "bid", id);
            if (b != null) b.put("tracking_status", trackingStatus);
        }
        return reply(1, okMsg);
    }

    private Map<String, Object> driverStatus(Request r) {
        Map<String, String> d = find(state.drivers, "driver_id", r.get("driver_id"));
        if (d == null) return reply(0, "No such driver");
        String s = r.get("status");
        if (!s.equals("1") && !s.equals("2")) return reply(0, "Status must be 1 (online) or 2 (offline)");
        d.put("driver_status", s);
        return reply(1, onlineMsg(s));
    }

    private Map<String, Object> getDriverStatus(Request r) {
        Map<String, String> d = find(state.drivers, "driver_id", r.get("driver_id"));
        if (d == null) return reply(0, "No such driver");
        Map<String, Object> out = reply(1, onlineMsg(v(d, "driver_status")));
        out.put("Driver_status", v(d, "driver_status"));
        return out;
    }

    private Map<String, Object> driverRides(Request r) {
        Map<String, String> d = find(state.drivers, "driver_id", r.get("driver_id"));
        if (d == null) return reply(0, "No such driver");
        List<List<Map<String, String>>> split = splitRides(bookingsOf("driver_id", d.get("driver_id")));
        Map<String, Object> rides = new LinkedHashMap<>();
        rides.put("mypast_rides", split.get(0));
        rides.put("myfuture_rides", split.get(1));
        Map<String, Object> out = reply(1, split.get(0).size() + " past, " + split.get(1).size() + " future ride(s)");
        out.put("rides", rides);
        return out;
    }

    private Map<String, Object> myRides(Request r) {
        Map<String, String> p = find(state.passengers, "user_id", r.get("user_id"));
        if (p == null) return reply(0, "No such passenger");
        List<List<Map<String, String>>> split = splitRides(bookingsOf("user_id", p.get("user_id")));
        Map<String, Object> out = reply(1, split.get(0).size() + " past, " + split.get(1).size() + " future ride(s)");
        out.put("MyPastBooking_list", split.get(0));
        out.put("MyFutureBooking_list", split.get(1));
        return out;
    }

    private Map<String, Object> uploadDocuments(Request r) throws IOException {
        Map<String, String> d = find(state.drivers, "driver_id", r.get("driver_id"));
        if (d == null) return reply(0, "No such driver");
        List<String> keys = new ArrayList<>();
        for (String name : r.fileNames.keySet()) if (DOC_KEYS.contains(name)) keys.add(name);
        if (keys.isEmpty()) return reply(0, "Choose at least one document");
        uploadDir.mkdirs();
        for (String key : keys) {
            String original = new File(r.fileNames.get(key).replace('\\', '/')).getName();
            String saved = d.get("driver_id") + "_" + key + "_" + original;
            Files.write(new File(uploadDir, saved).toPath(), r.fileBytes.get(key));
            d.put(key, saved);
        }
        return reply(1, "Documents uploaded");
    }

    // ---- helpers ----

    private Map<String, Object> reply(int status, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status_code", status);
        out.put("msg", msg);
        return out;
    }

    private void sms(String mobno, String text) {
        String line = mobno + ": " + text;
        outbox.add(line);
        System.out.println(line);
    }

    private Map<String, String> account(String mobno, String type) {
        if (mobno.isEmpty()) return null;
        if (type.equals("1")) return find(state.passengers, "mobno", mobno);
        if (type.equals("2")) return find(state.drivers, "mobno", mobno);
        return null;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) if (value.equals(m.get(key))) return m;
        return null;
    }

    private List<Map<String, String>> bookingsOf(String key, String id) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> b : state.bookings) if (id.equals(b.get(key))) out.add(b);
        return out;
    }

    private static String nextId(List<Map<String, String>> list, String key) {
        long max = 0;
        for (Map<String, String> m : list) {
            try {
                max = Math.max(max, Long.parseLong(v(m, key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    private static String v(Map<String, String> m, String key) {
        String s = m == null ? null : m.get(key);
        return s == null ? "" : s;
    }

    private static Map<String, String> userDetails(Map<String, String> p) {
        Map<String, String> u = new LinkedHashMap<>();
        for (String k : Arrays.asList("user_id", "name", "mobno", "place")) u.put(k, v(p, k));
        return u;
    }

    private static Map<String, String> driverDetails(Map<String, String> d) {
        Map<String, String> out = new LinkedHashMap<>(d);
        for (String k : DRIVER_KEYS) out.put(k, v(d, k));
        for (String k : DOC_KEYS) out.put(k, v(d, k));
        return out;
    }

    private Map<String, String> passengerRow(Map<String, String> b, Map<String, String> d) {
        Map<String, String> p = find(state.passengers, "user_id", v(b, "user_id"));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("booking_id", v(b, "bid"));
        row.put("passanger_name", v(p, "name"));
        row.put("mobno", v(p, "mobno"));
        row.put("source_name", v(b, "source_name"));
        row.put("destination_name", v(b, "destination_name"));
        row.put("travel_time", v(b, "bdatetime"));
        row.put("km", v(b, "km"));
        row.put("veh_no", v(d, "veh_no"));
        row.put("bamount", v(b, "bamount"));
        return row;
    }

    private List<List<Map<String, String>>> splitRides(List<Map<String, String>> bookings) {
        String now = now();
        List<Map<String, String>> past = new ArrayList<>();
        List<Map<String, String>> future = new ArrayList<>();
        for (Map<String, String> b : bookings) {
            Map<String, String> d = find(state.drivers, "driver_id", v(b, "driver_id"));
            Map<String, String> row = new LinkedHashMap<>();
            for (String k : Arrays.asList("bid", "source_name", "destination_name", "bdatetime", "bamount", "km"))
                row.put(k, v(b, k));
            row.put("bus_no", v(d, "veh_no"));
            row.put("driver_no", v(d, "mobno"));
            row.put("bus_name", v(d, "bname"));
            for (String k : Arrays.asList("bstatus", "source_lat", "source_long", "destination_lat",
                    "destination_long", "tracking_status"))
                row.put(k, v(b, k));
            // A ride the passenger cancelled is history, whatever its date.
            boolean done = v(b, "bdatetime").compareTo(now) < 0 || PASSENGER_CANCEL.equals(v(b, "reason"));
            (done ? past : future).add(row);
        }
        return Arrays.asList(past, future);
    }

    private static String onlineMsg(String status) {
        return "1".equals(status) ? "You are online" : "You are offline";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: StandInServer dataFile [port] [uploadDir]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        File uploads = new File(args.length > 2 ? args[2] : "target/uploads");
        StandInServer server = new StandInServer(new File(args[0]), uploads);
        System.out.println("Stand-in backend on http://127.0.0.1:" + server.start(port) + "/");
    }
}
