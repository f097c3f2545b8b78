/*
 * Listens on UDP port 8695 for JSON announcements from a log server on the local network, checks
 * each one strictly, and tells one registered listener when a new server or post-log address
 * appears. start creates a single daemon thread that runs listen, which receives datagrams, drops
 * oversized ones and those from non-private senders, and hands the text through handlePacket to
 * parse. The shared static state (running flag, thread, socket, listener and last reported server)
 * is guarded by LOCK. stop closes the socket to end the blocking receive and forgets the last
 * server.
 */
package com.synovex.debuglog;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class ASPDebugServerDiscovery {
    private static final int API_VERSION = 1;
    private static final int MAX_PACKET_BYTES = 2048;
    private static final String POST_LOG_PATH = "/postLog";
    private static final String PROTOCOL = "netlog-discovery";
    private static final String SERVICE = "netlog";
    private static final String TAG = "ASPDebugServerDiscovery";
    private static final int VERSION = 1;
    /**
     * Replaced on every start call, even when the thread is already running, so the newest
     * listener receives later callbacks.
     */
    private static Listener listener;
    private static volatile boolean running;
    /**
     * Together with selectedPostLog, this records the last server reported to the listener, so
     * repeated broadcasts from the same server fire the callback only once; stop clears both.
     */
    private static String selectedInstanceId;
    private static String selectedPostLog;
    private static DatagramSocket socket;
    private static Thread thread;
    public static final int PORT = 8695;
    /**
     * parse compares the whole key set with this one, so an announcement with any extra or missing
     * key is rejected.
     */
    private static final Set<String> EXPECTED_KEYS = new HashSet<>(Arrays.asList("protocol", "version", "service", "instanceId", "name", "appVersion", "apiVersion", "startedAt", "httpPort", "url", "postLog"));
    private static final Object LOCK = new Object();

    public interface Listener {
        void onServerDiscovered(String instanceId, String url, String postLogUrl);
    }

    /**
     * Result of a successful parse; url is rebuilt from host and port rather than copied from the
     * packet.
     */
    public static final class ServerInfo {
        final String instanceId;
        final String postLog;
        final String url;

        public ServerInfo(String instanceId, String url, String postLog) {
            this.instanceId = instanceId;
            this.url = url;
            this.postLog = postLog;
        }
    }

    private ASPDebugServerDiscovery() {
    }

    /**
     * Returns defaultValue for absent or non-numeric values and for numbers that are not exact
     * ints: 1.5 or 3000000000 make intValueExact throw, while 1.0 yields 1.
     */
    private static int getInt(JsonObject object, String key, int defaultValue) {
        JsonElement element = object.get(key);
        if (element != null) {
            if (!(element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber())) {
                return defaultValue;
            }
            try {
                return element.getAsJsonPrimitive().getAsBigDecimal().intValueExact();
            } catch (Throwable unused) {
            }
        }
        return defaultValue;
    }

    /**
     * Only JSON strings count; a number or boolean under the key gives null, as does an absent
     * key.
     */
    private static String getString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null) {
            return null;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsJsonPrimitive().getAsString();
        }
        return null;
    }

    /**
     * Parses the packet and, if it names a server different from the last one reported, records it
     * under LOCK and then notifies the listener.
     */
    private static void handlePacket(String packet) {
        ServerInfo info = parse(packet);
        if (info == null) {
            return;
        }
        String instanceId;
        String postLog;
        synchronized (LOCK) {
            if (TextUtils.equals(selectedInstanceId, info.instanceId) && TextUtils.equals(selectedPostLog, info.postLog)) {
                return;
            }
            instanceId = info.instanceId;
            selectedInstanceId = instanceId;
            postLog = info.postLog;
            selectedPostLog = postLog;
        }
        // The listener is called outside the lock, and its exceptions are swallowed so a failing
        // callback cannot end the receive loop.
        Listener currentListener = listener;
        if (currentListener != null) {
            try {
                currentListener.onServerDiscovered(instanceId, info.url, postLog);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Accepts a private IPv4 literal or a single-label or .local host name; colons are refused,
     * which excludes IPv6 literals and host:port strings.
     */
    private static boolean isAcceptableHost(String host) {
        if (!TextUtils.isEmpty(host) && !host.contains(":")) {
            // The -1 limit keeps trailing empty parts, so "192.168.1." splits into four parts and
            // fails the octet check instead of being treated as a name.
            String[] octets = host.split("\\.", -1);
            if (octets.length == 4) {
                for (String octet : octets) {
                    // The pattern refuses leading zeros such as "010"; the numeric check then
                    // refuses values like 300.
                    if (!octet.matches("0|[1-9][0-9]{0,2}") || Integer.parseInt(octet) > 255) {
                        return false;
                    }
                }
                return isPrivateLan(octets);
            }
            String lowerCase = host.toLowerCase(Locale.US);
            // Trailing dots are stripped first, so "printer." becomes "printer" and is accepted as
            // a single label, while "example.com" has a dot without .local and is rejected.
            while (lowerCase.endsWith(".")) {
                lowerCase = lowerCase.substring(0, lowerCase.length() - 1);
            }
            if (lowerCase.isEmpty() || lowerCase.equals("localhost") || lowerCase.endsWith(".localhost")) {
                return false;
            }
            return !lowerCase.contains(".") || lowerCase.endsWith(".local");
        }
        return false;
    }

    /**
     * Checks the sender's textual address; IPv6 senders never split into four parts and are always
     * refused.
     */
    private static boolean isAllowedSource(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        String[] octets = address.split("\\.", -1);
        if (octets.length != 4) {
            return false;
        }
        for (String octet : octets) {
            if (!octet.matches("0|[1-9][0-9]{0,2}") || Integer.parseInt(octet) > 255) {
                return false;
            }
        }
        return isPrivateLan(octets);
    }

    /**
     * The regex fixes the shape, including an optional fraction and a Z or ±hh:mm zone;
     * non-lenient parsing then rejects impossible values, such as month 13, that the regex lets
     * through.
     */
    private static boolean isIso8601(String text) {
        if (!text.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(?:\\.\\d+)?(?:Z|[+-](?:[01]\\d|2[0-3]):[0-5]\\d)")) {
            return false;
        }
        // The first 19 characters hold the date and time without fraction or zone, which the
        // pattern below parses; the index check requires every one of them to be used.
        String dateTime = text.substring(0, 19);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            simpleDateFormat.setLenient(false);
            ParsePosition parsePosition = new ParsePosition(0);
            return simpleDateFormat.parse(dateTime, parsePosition) != null && parsePosition.getIndex() == dateTime.length();
        } catch (Throwable unused) {
            return false;
        }
    }

    private static boolean isNonempty(String value) {
        return (value == null || value.trim().isEmpty()) ? false : true;
    }

    private static boolean isPrivateLan(String[] octets) {
        int first = Integer.parseInt(octets[0]);
        int second = Integer.parseInt(octets[1]);
        return first == 10 || (first == 172 && second >= 16 && second <= 31) || ((first == 192 && second == 168) || (first == 169 && second == 254));
    }

    public static boolean isRunning() {
        boolean result;
        synchronized (LOCK) {
            result = running;
        }
        return result;
    }

    private static void listen() {
        DatagramSocket datagramSocket = null;
        try {
            // Created unbound so that address reuse can be enabled before binding to the port.
            datagramSocket = new DatagramSocket((SocketAddress) null);
            datagramSocket.setReuseAddress(true);
            datagramSocket.bind(new InetSocketAddress("0.0.0.0", PORT));
            datagramSocket.setBroadcast(true);
            socket = datagramSocket;
            // One byte more than allowed, so oversized packets can be recognised and dropped
            byte[] buffer = new byte[MAX_PACKET_BYTES + 1];
            while (running) {
                DatagramPacket datagramPacket = new DatagramPacket(buffer, MAX_PACKET_BYTES + 1);
                datagramSocket.receive(datagramPacket);
                // A length of MAX_PACKET_BYTES + 1 means the datagram filled the buffer and may be
                // truncated, so it is skipped.
                if (datagramPacket.getLength() <= MAX_PACKET_BYTES && isAllowedSource(datagramPacket.getAddress().getHostAddress())) {
                    handlePacket(new String(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength(), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            if (running) {
                e.getMessage();
            }
        } finally {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            synchronized (LOCK) {
                // Only the thread that still owns the state clears it; an older thread ending
                // after a stop and restart must not wipe the newer thread's socket and flag.
                if (thread == Thread.currentThread()) {
                    running = false;
                    thread = null;
                    socket = null;
                }
            }
        }
    }

    /**
     * Returns null on any failure, including exceptions from JSON parsing or URI.create, so a
     * malformed packet never escapes this method.
     */
    private static ServerInfo parse(String json) {
        URI uri;
        String host;
        String path;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            if (!EXPECTED_KEYS.equals(object.keySet())) {
                return null;
            }
            if (!PROTOCOL.equals(getString(object, "protocol")) || getInt(object, "version", -1) != VERSION || !SERVICE.equals(getString(object, "service")) || getInt(object, "apiVersion", -1) != API_VERSION) {
                return null;
            }
            String instanceId = getString(object, "instanceId");
            String name = getString(object, "name");
            String appVersion = getString(object, "appVersion");
            String startedAt = getString(object, "startedAt");
            String url = getString(object, "url");
            String postLog = getString(object, "postLog");
            int httpPort = getInt(object, "httpPort", -1);
            // url must be plain http with no user info, query or fragment, a host, a port equal to
            // httpPort and an empty or "/" path.
            if (isNonempty(instanceId) && isNonempty(name) && isNonempty(appVersion) && isNonempty(startedAt) && isNonempty(url) && isNonempty(postLog) && httpPort >= 1 && httpPort <= 65535 && isIso8601(startedAt) && "http".equals((uri = URI.create(url)).getScheme()) && uri.getRawUserInfo() == null && uri.getRawQuery() == null && uri.getRawFragment() == null && !TextUtils.isEmpty(host = uri.getHost()) && uri.getPort() == httpPort && ((path = uri.getRawPath()) == null || path.isEmpty() || "/".equals(path))) {
                String expectedUrl = "http://" + host + ":" + httpPort;
                if (!url.equals(expectedUrl) || !postLog.equals(expectedUrl + POST_LOG_PATH) || !isAcceptableHost(host)) {
                    return null;
                }
                return new ServerInfo(instanceId, expectedUrl, postLog);
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * A null listener is ignored; otherwise the listener is stored, and a thread is started only
     * if none is running.
     */
    public static void start(Listener newListener) {
        if (newListener == null) {
            return;
        }
        synchronized (LOCK) {
            listener = newListener;
            if (running) {
                return;
            }
            running = true;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    ASPDebugServerDiscovery.listen();
                }
            }, PROTOCOL);
            // Daemon status keeps this thread from holding the process open.
            thread.setDaemon(true);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
    }

    /**
     * Safe to call when not running; it also clears the remembered server so the next announcement
     * is reported again after a restart.
     */
    public static void stop() {
        synchronized (LOCK) {
            running = false;
            DatagramSocket datagramSocket = socket;
            socket = null;
            Thread oldThread = thread;
            thread = null;
            selectedInstanceId = null;
            selectedPostLog = null;
            if (datagramSocket != null) {
                // Closing unblocks the pending receive, which then throws and leaves listen's
                // loop; running is already false, so that error is ignored.
                datagramSocket.close();
            }
            if (oldThread != null) {
                oldThread.interrupt();
            }
        }
    }
}
