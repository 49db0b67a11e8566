/*
 * Builds request signatures from parameter maps. Selected keys are taken out and the rest are
 * sorted by key and joined as k=v&k=v. That text is hashed with SHA-1 into lowercase hex, followed
 * by the secret, and URL-encoded through EncodeUtils. signParams and signRequest change the
 * caller's map while they run and put back only some of the removed keys.
 */
package com.lantatia.emulian.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import com.lantatia.emulian.net.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtil {

    /**
     * 生成参数签名（mid、v不参与签名；operation、mbtoken、hashsign、timestamp、url会从参数中移除）
     * @param paramMap 参数列表
     * @param appkey 密钥
     * @return 签名
     */
    public static String signParams(Map<String, String> paramMap, String appkey) {
        // mid and v are set aside and put back after signing, so they stay in the map but are left
        // out of the signed text.
        String mid = null;
        if (paramMap.containsKey("mid")) {
            mid = paramMap.remove("mid");
        }

        String v = null;
        if (paramMap.containsKey("v")) {
            v = paramMap.remove("v");
        }

        // These five keys are removed and not restored. For example, {a=1, b=2, mid=7,
        // timestamp=9} signs "a=1&b=2" and is left as {a=1, b=2, mid=7}.
        String[] unSortKeys = new String[]{"operation", "mbtoken", "hashsign", "timestamp", "url"};
        for (String key : unSortKeys) {
            if (paramMap.containsKey(key)) {
                paramMap.remove(key);
            }
        }

        List<Map.Entry<String, String>> pList = new ArrayList<>(paramMap.entrySet());
        Collections.sort(pList, new AscendingKeyComparator());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pList.size(); i++) {
            Map.Entry<String, String> entry = pList.get(i);

            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            if (i < pList.size() - 1) {
                sb.append("&");
            }
        }
        // A key that held a null value is not put back, because remove returned null for it.
        if (mid != null) {
            paramMap.put("mid", mid);
        }
        if (v != null) {
            paramMap.put("v", v);
        }
        // The secret is appended after hashing rather than hashed: the result is encode(40 hex
        // chars + appkey).
        return EncodeUtils.encode(sha1Hex(sb.toString()) + appkey, "UTF-8");
    }

    // 临时加入device参数后按键名排序，排序后移除device
    private static List<Map.Entry<String, String>> deviceSortedEntries(Map<String, String> paramMap, String device) {

        // Any device entry the caller already had is replaced by the argument and then removed
        // along with it. A null device is signed as the text "null".
        paramMap.put("device", device);

        List<Map.Entry<String, String>> pList = new ArrayList<>(paramMap.entrySet());

        Collections.sort(pList, new DeviceKeyComparator());

        paramMap.remove("device");

        return pList;
    }

    /**
     * Same pattern as deviceSortedEntries, with an encode entry instead; signRequest passes the
     * literal "EMUTIMBER" as its value.
     */
    private static List<Map.Entry<String, String>> encodeSortedEntries(Map<String, String> paramMap, String encode) {

        paramMap.put("encode", encode);

        List<Map.Entry<String, String>> pList = new ArrayList<>(paramMap.entrySet());

        Collections.sort(pList, new EncodeKeyComparator());

        paramMap.remove("encode");

        return pList;
    }

    /**
     * 生成请求签名
     *
     * @param paramMap 参数列表
     * @param secret 密钥
     */
    public static String signRequest(Map<String, String> paramMap, String secret, String sortType, String device) {
        // Unlike signParams, this method leaves hashsign and timestamp in the map, so they are
        // signed. The six keys set aside here are put back afterwards.
        String mid = null;
        if (paramMap.containsKey("mid")) {
            mid = paramMap.remove("mid");
        }

        String v = null;
        if (paramMap.containsKey("v")) {
            v = paramMap.remove("v");
        }

        String operation = null;
        if (paramMap.containsKey("operation")) {
            operation = paramMap.remove("operation");
        }

        String mbtoken = null;
        if (paramMap.containsKey("mbtoken")) {
            mbtoken = paramMap.remove("mbtoken");
        }

        String url = null;
        if (paramMap.containsKey("url")) {
            url = paramMap.remove("url");
        }

        String needJsonObject = null;
        if (paramMap.containsKey("needJsonObject")) {
            needJsonObject = paramMap.remove("needJsonObject");
        }

        List<Map.Entry<String, String>> pList = new ArrayList<Map.Entry<String, String>>();

        // sortType picks the extra entries and the order. EMUCRUDE adds device, EMUTIMBER adds
        // encode=EMUTIMBER, EMUMANMADE adds nothing and sorts descending, EMULANDSCAPE adds both
        // with encode=EMULANDSCAPE, and any other value behaves like EMUCRUDE. A null sortType
        // throws.
        if (sortType.equals("EMUCRUDE")) {
            pList.addAll(deviceSortedEntries(paramMap, device));
        } else if (sortType.equals("EMUTIMBER")) {
            pList.addAll(encodeSortedEntries(paramMap, "EMUTIMBER"));
        } else if (sortType.equals("EMUMANMADE")) {
            pList.addAll(sortedEntries(paramMap));
        } else if (sortType.equals("EMULANDSCAPE")) {
            pList.addAll(deviceEncodeSortedEntries(paramMap, device, sortType));
        } else { //其他
            pList.addAll(deviceSortedEntries(paramMap, device));
        }


        //拼接成字符串
        StringBuilder sb = new StringBuilder();
        // "&" goes only between pairs, so sorted a=1, b=2, device=d gives "a=1&b=2&device=d", and
        // an empty list gives "".
        for (int i = 0; i < pList.size(); i++) {
            Map.Entry<String, String> entry = pList.get(i);

            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());

            if (i < pList.size() - 1) {
                sb.append("&");
            }
        }
        // The restored keys are put again, so in a map that keeps insertion order they now follow
        // the other entries.
        if (mid != null) {
            paramMap.put("mid", mid);
        }
        if (v != null) {
            paramMap.put("v", v);
        }
        if (operation != null) {
            paramMap.put("operation", operation);
        }
        if (mbtoken != null) {
            paramMap.put("mbtoken", mbtoken);
        }
        if (mid != null) {
            paramMap.put("mid", mid);
        }
        if (url != null) {
            paramMap.put("url", url);
        }
        if (needJsonObject != null) {
            paramMap.put("needJsonObject", needJsonObject);
        }

        return EncodeUtils.encode(sha1Hex(sb.toString()) + secret, "UTF-8");
    }

    /**
     * The only branch that sorts descending; for example, keys a, c, b come out as c, b, a.
     */
    private static List<Map.Entry<String, String>> sortedEntries(Map<String, String> paramMap) {
        List<Map.Entry<String, String>> pList = new ArrayList<>(paramMap.entrySet());
        Collections.sort(pList, new DescendingKeyComparator());
        return pList;
    }
    /**
     * Both extra entries are added before the copy and removed afterwards, including any entries
     * the caller already had under these keys.
     */
    private static List<Map.Entry<String, String>> deviceEncodeSortedEntries(Map<String, String> paramMap, String device, String encode) {
        paramMap.put("device", device);
        paramMap.put("encode", encode);

        List<Map.Entry<String, String>> pList = new ArrayList<>(paramMap.entrySet());

        Collections.sort(pList, new DeviceEncodeComparator());

        paramMap.remove("device");
        paramMap.remove("encode");

        return pList;
    }

    private static String sha1Hex(String source) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so non-ASCII values are hashed as that
            // encoding's bytes.
            md.update(source.getBytes());
            byte[] bits = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte aBit : bits) {
                // Masking turns a negative byte into 0..255, so -1 gives 255, which is "ff".
                // Values under 16 get a leading 0, so 10 becomes "0a" and the digest always yields
                // 40 characters.
                int i = aBit & 0xFF;
                if (Integer.toHexString(i).length() < 2) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(i));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only if SHA-1 is unavailable; callers then sign the secret alone.
        return "";
    }

    /**
     * construct signed query strings
     *
     * @param appkey   appkey
     * @param paramMap parameters
     * @return encoded query string with the appkey appended
     */
    public static String signQuery(String appkey, Map<String, String> paramMap) {
        // Nothing is hashed here. The raw sorted query, e.g. "a=1&b=2", is followed by appkey, and
        // the whole string is URL-encoded.
        String queryString = buildSignedQuery(paramMap, true);

        return EncodeUtils.encode(queryString + appkey, "UTF-8");
    }

    /**
     * The parameters sorted by key and joined as k=v&k=v; empty values are left out. For signing
     * the values stay raw; otherwise they are URL-encoded and the query starts with "?".
     */
    public static String buildSignedQuery(Map<String, String> paramMap, boolean forSign) {
        List<Map.Entry<String, String>> pList = new ArrayList<>(paramMap.entrySet());
        Collections.sort(pList, new AscendingKeyComparator());
        StringBuilder sb = new StringBuilder(forSign ? "" : "?");
        for (Map.Entry<String, String> entry : pList) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            // A separator is added only once something follows the prefix, so skipped empty values
            // leave no stray "&". {a=1, b="", c=3} gives "a=1&c=3", or "?a=1&c=3" when forSign is
            // false, and an empty map gives "" or "?".
            if (sb.length() > (forSign ? 0 : 1)) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=");
            sb.append(forSign ? entry.getValue() : EncodeUtils.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * A new RequestParams with the map's non-empty values.
     */
    public static RequestParams toRequestParams(Map<String, String> paramMap) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            // Null and empty values are skipped, the map's iteration order is kept, and nothing is
            // sorted or signed.
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
