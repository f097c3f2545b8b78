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
    private static Listener listener;
    private static volatile boolean running;
    private static String selectedInstanceId;
    private static String selectedPostLog;
    private static DatagramSocket socket;
    private static Thread thread;
    public static final int PORT = 8695;
    private static final Set<String> EXPECTED_KEYS = new HashSet<>(Arrays.asList("protocol", "version", "service", "instanceId", "name", "appVersion", "apiVersion", "startedAt", "httpPort", "url", "postLog"));
    private static final Object LOCK = new Object();

    public interface Listener {
        void onServerDiscovered(String str, String str2, String str3);
    }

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

    private static int getInt(JsonObject object, String str, int i) {
        JsonElement element = object.get(str);
        if (element != null) {
            if (!(element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber())) {
                return i;
            }
            try {
                return element.getAsJsonPrimitive().getAsBigDecimal().intValueExact();
            } catch (Throwable unused) {
            }
        }
        return i;
    }

    private static String getString(JsonObject object, String str) {
        JsonElement element = object.get(str);
        if (element == null) {
            return null;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsJsonPrimitive().getAsString();
        }
        return null;
    }

    private static void handlePacket(String str) {
        ServerInfo parse = parse(str);
        if (parse == null) {
            return;
        }
        String str2;
        String str3;
        synchronized (LOCK) {
            if (TextUtils.equals(selectedInstanceId, parse.instanceId) && TextUtils.equals(selectedPostLog, parse.postLog)) {
                return;
            }
            str2 = parse.instanceId;
            selectedInstanceId = str2;
            str3 = parse.postLog;
            selectedPostLog = str3;
        }
        Listener listener2 = listener;
        if (listener2 != null) {
            try {
                listener2.onServerDiscovered(str2, parse.url, str3);
            } catch (Throwable unused) {
            }
        }
    }

    private static boolean isAcceptableHost(String str) {
        if (!TextUtils.isEmpty(str) && !str.contains(":")) {
            String[] split = str.split("\\.", -1);
            if (split.length == 4) {
                for (String str2 : split) {
                    if (!str2.matches("0|[1-9][0-9]{0,2}") || Integer.parseInt(str2) > 255) {
                        return false;
                    }
                }
                return isPrivateLan(split);
            }
            String lowerCase = str.toLowerCase(Locale.US);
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

    private static boolean isAllowedSource(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String[] split = str.split("\\.", -1);
        if (split.length != 4) {
            return false;
        }
        for (String str2 : split) {
            if (!str2.matches("0|[1-9][0-9]{0,2}") || Integer.parseInt(str2) > 255) {
                return false;
            }
        }
        return isPrivateLan(split);
    }

    private static boolean isIso8601(String str) {
        if (!str.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}(?:\\.\\d+)?(?:Z|[+-](?:[01]\\d|2[0-3]):[0-5]\\d)")) {
            return false;
        }
        String substring = str.substring(0, 19);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            simpleDateFormat.setLenient(false);
            ParsePosition parsePosition = new ParsePosition(0);
            return simpleDateFormat.parse(substring, parsePosition) != null && parsePosition.getIndex() == substring.length();
        } catch (Throwable unused) {
            return false;
        }
    }

    private static boolean isNonempty(String str) {
        return (str == null || str.trim().isEmpty()) ? false : true;
    }

    private static boolean isPrivateLan(String[] strArr) {
        int parseInt = Integer.parseInt(strArr[0]);
        int parseInt2 = Integer.parseInt(strArr[1]);
        return parseInt == 10 || (parseInt == 172 && parseInt2 >= 16 && parseInt2 <= 31) || ((parseInt == 192 && parseInt2 == 168) || (parseInt == 169 && parseInt2 == 254));
    }

    public static boolean isRunning() {
        boolean z;
        synchronized (LOCK) {
            z = running;
        }
        return z;
    }

    private static void listen() {
        DatagramSocket datagramSocket = null;
        try {
            datagramSocket = new DatagramSocket((SocketAddress) null);
            datagramSocket.setReuseAddress(true);
            datagramSocket.bind(new InetSocketAddress("0.0.0.0", 8695));
            datagramSocket.setBroadcast(true);
            socket = datagramSocket;
            // One byte more than allowed, so oversized packets can be recognised and dropped
            byte[] bArr = new byte[MAX_PACKET_BYTES + 1];
            while (running) {
                DatagramPacket datagramPacket = new DatagramPacket(bArr, MAX_PACKET_BYTES + 1);
                datagramSocket.receive(datagramPacket);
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
                if (thread == Thread.currentThread()) {
                    running = false;
                    thread = null;
                    socket = null;
                }
            }
        }
    }

    private static ServerInfo parse(String str) {
        URI uri;
        String host;
        String path;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(str);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            if (!EXPECTED_KEYS.equals(object.keySet())) {
                return null;
            }
            if (!PROTOCOL.equals(getString(object, "protocol")) || getInt(object, "version", -1) != 1 || !SERVICE.equals(getString(object, "service")) || getInt(object, "apiVersion", -1) != 1) {
                return null;
            }
            String string = getString(object, "instanceId");
            String name = getString(object, "name");
            String appVersion = getString(object, "appVersion");
            String string2 = getString(object, "startedAt");
            String string3 = getString(object, "url");
            String string4 = getString(object, "postLog");
            int i = getInt(object, "httpPort", -1);
            if (isNonempty(string) && isNonempty(name) && isNonempty(appVersion) && isNonempty(string2) && isNonempty(string3) && isNonempty(string4) && i >= 1 && i <= 65535 && isIso8601(string2) && "http".equals((uri = URI.create(string3)).getScheme()) && uri.getRawUserInfo() == null && uri.getRawQuery() == null && uri.getRawFragment() == null && !TextUtils.isEmpty(host = uri.getHost()) && uri.getPort() == i && ((path = uri.getRawPath()) == null || path.isEmpty() || "/".equals(path))) {
                String str3 = "http://" + host + ":" + i;
                if (!string3.equals(str3) || !string4.equals(str3 + POST_LOG_PATH) || !isAcceptableHost(host)) {
                    return null;
                }
                return new ServerInfo(string, str3, string4);
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static void start(Listener listener2) {
        if (listener2 == null) {
            return;
        }
        synchronized (LOCK) {
            listener = listener2;
            if (running) {
                return;
            }
            running = true;
            Thread thread2 = new Thread(new Runnable() {
                @Override
                public void run() {
                    ASPDebugServerDiscovery.listen();
                }
            }, PROTOCOL);
            thread = thread2;
            thread2.setDaemon(true);
            thread.setPriority(1);
            thread.start();
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            running = false;
            DatagramSocket datagramSocket = socket;
            socket = null;
            Thread thread2 = thread;
            thread = null;
            selectedInstanceId = null;
            selectedPostLog = null;
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            if (thread2 != null) {
                thread2.interrupt();
            }
        }
    }
}
