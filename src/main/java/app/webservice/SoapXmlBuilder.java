/*
 * Assembles SOAP 1.2 envelopes in the tempuri namespace and the maps that feed them.
 * buildUserHeaderMap creates a header map with user fields and an empty signature placeholder,
 * which SoapRequest.signParams later fills. buildSoapEnvelope then writes the header entries
 * inside tem:UserValid and the parameters inside an element named after the method.
 */
package app.webservice;

import app.common.PrefsUtils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SoapXmlBuilder {
    public static void fillEmptyParams(HashMap<String, String> map) {
        // These placeholders get empty strings, which signParams leaves out because empty values
        // are never signed.
        map.put("param1", "");
        map.put("param2", "");
        map.put("param3", "");
        map.put("param4", "");
    }

    public static Map<String, String> createDefaultParams(boolean fillEmptyDefaults) {
        HashMap<String, String> map = new HashMap<>();
        if (fillEmptyDefaults) {
            fillEmptyParams(map);
        }
        return map;
    }

    public static String closeTemTag(String prop) {
        return "</" + "tem:" + prop + ">";
    }

    public static String openTemTag(String prop) {
        return "<" + "tem:" + prop + ">";
    }

    /**
     * Replaces the five XML special characters with entities. Null comes back as null, and
     * StringBuffer.append then writes the text "null" into the envelope.
     */
    public static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            switch (ch) {
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '\'':
                    builder.append("&apos;");
                    break;
                case '\"':
                    builder.append("&quot;");
                    break;
                case '&':
                    builder.append("&amp;");
                    break;
                default:
                    builder.append(ch);
            }
        }
        return builder.toString();
    }

    public static String buildSoapEnvelope(String factoryCode, String method, Map<String, String> params, Map<String, String> headers) {
        // Keys are written unescaped as element names. Elements follow the maps' iteration order,
        // which is unspecified for a HashMap. Example: method "Foo" with a="x<y" puts
        // <tem:Foo><tem:a>x&lt;y</tem:a></tem:Foo> into the body.
        StringBuffer headerSb = new StringBuffer();
        Set<Map.Entry<String, String>> headerEntrySet = headers.entrySet();
        Iterator<Map.Entry<String, String>> headerIterator = headerEntrySet.iterator();
        while (headerIterator.hasNext()) {
            Map.Entry<String, String> entry = headerIterator.next();
            String key = entry.getKey();
            headerSb.append(openTemTagWrap(key));
            String value = entry.getValue();
            headerSb.append(escapeXml(value));
            headerSb.append(closeTemTagWrap(key));
        }
        StringBuffer bodySb = new StringBuffer();
        Set<Map.Entry<String, String>> bodyEntrySet = params.entrySet();
        Iterator<Map.Entry<String, String>> bodyIterator = bodyEntrySet.iterator();
        while (bodyIterator.hasNext()) {
            Map.Entry<String, String> entry = bodyIterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            bodySb.append(openTemTag(key));
            if (!TextUtils.equals(key, "fileBase64")) {
                bodySb.append(escapeXml(value));
            } else {
                bodySb.append(escapeXml(value));
            }
            bodySb.append(closeTemTag(key));
        }
        String soapEnvelope =
                "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tem=\"http://tempuri.org/\"><soap:Header>"
                        + "<tem:UserValid>" + headerSb
                        + "</tem:UserValid>"
                        + "</soap:Header><soap:Body><tem:"
                        + method
                        + ">"
                        + bodySb
                        + "</tem:"
                        + method
                        + ">"
                        + "</soap:Body></soap:Envelope>";

        return soapEnvelope;
    }

    public static Map<String, String> buildUserHeaderMap(String factoryCode, boolean withUser) {

        // With withUser false no uid is set, so signParams returns false, the request goes out
        // unsigned and its reply is only hex-decoded.
        HashMap<String, String> soapHeaderMap = new HashMap<>();

        if (withUser) {
            // uid reads the same "id" preference that CurrentUser uses as the encryption key, so
            // the signed uid and the AES key come from one stored value.
            soapHeaderMap.put("uid", PrefsUtils.getString2("id"));
            soapHeaderMap.put("name", PrefsUtils.getString2("name"));
            soapHeaderMap.put("userid", PrefsUtils.getString2("userid"));
        }
        soapHeaderMap.put("signature", "");
        return soapHeaderMap;
    }

    public static Map<String, String> buildDefaultHeaderMap(boolean withUser) {
        Map<String, String> soapHeaderMap;
        soapHeaderMap = buildUserHeaderMap(null, withUser);
        return soapHeaderMap;
    }


    /**
     * Produce the same tags as closeTemTag and openTemTag, and are used for the header entries.
     */
    public static String closeTemTagWrap(String prop) {
        return "</" + "tem:" + prop + ">";
    }

    public static String openTemTagWrap(String prop) {
        return "<" + "tem:" + prop + ">";
    }

}
