/*
 * Sends signed multipart uploads over HttpURLConnection and checks connectivity. postMultipart
 * adds up the file sizes and uses that total with the caller's seckey to sign a token and a
 * timestamp through signParams. It then writes those fields and each file as multipart parts
 * separated by a random boundary, and reports success only when a 200 reply contains "succ".
 * isNetworkConnected is a static check that does not depend on the rest.
 */
package com.zentero.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

public final class HttpSender {
    
    /**安全签名*/
    private String signParams(HashMap paramsPack, String seckey) {
        // Orders the entries with EntryKeyComparator, joins them as key=value pairs with '&',
        // drops the last '&', appends seckey and hashes the text with MD5. With token=t and ts=5
        // in that order and seckey "k120", the hashed text is "token=t&ts=5k120". An empty map
        // hashes seckey alone. Keys and values must be Strings.
        List<Entry<String, String>> paramList = new ArrayList<Entry<String, String>>(paramsPack.entrySet());
        Collections.sort(paramList, new EntryKeyComparator(this));
        StringBuilder paramStr = new StringBuilder();
        for (Entry<String, String> entry : paramList) {
            paramStr.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        
        if (paramStr.toString().endsWith("&")) {
            paramStr.deleteCharAt(paramStr.length() - 1);
        }
        
        String waitSign = paramStr.append(seckey).toString();
        String MD5Sign = MD5.getMD5(waitSign);
        
        LogUtil.d("HttpSend", "MD5Sign=" + MD5Sign);
        return MD5Sign;
    }
    
    /**
     * Returns true as soon as any network reported by ConnectivityManager is CONNECTED; a null
     * array or no connected network gives false.
     */
    public static boolean isNetworkConnected(Context paramContext) {
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
        if (arrayOfNetworkInfo != null) {
            for (int i = 0; i < arrayOfNetworkInfo.length; i++) {
                if (arrayOfNetworkInfo[i].getState() == State.CONNECTED) {
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean postMultipart(String url, Map params, UploadFormFile[] files) throws IOException {
        boolean ok = false;
        // Each call gets a fresh UUID boundary, which is reused for every part and for the closing
        // marker.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";
        String CHARSET = "UTF-8";
        URL uri = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        conn.setReadTimeout(5 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive"); 
        conn.setRequestProperty("Charsert", CHARSET);
        conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
        
        // contentLength is the raw byte total of the files, without multipart headers: a file with
        // an open stream counts file.file.length(), and any other file counts the length of
        // getData(). The total is used only in the signature below.
        int contentLength = 0;
        if (files != null) {
            for (UploadFormFile file : files) {
                if (file.inputStream != null) {
                    LogUtil.w("HttpSend", "post, getInStream != null.");
                    contentLength += file.file.length();
                } else {
                    LogUtil.w("HttpSend", "post, getInStream == null.");
                    // getData() is called again when the part is written, so it must return the
                    // same bytes both times for the signed length to match.
                    byte[] bfiledata = file.getData();
                    contentLength += bfiledata.length;
                }
            }
        }
        
        StringBuilder paramsPart = null;
        if (params != null) {
            HashMap paramsMap = new HashMap();
            // The caller's map uses the keys "token=" and "seckey=", including the trailing '='.
            // Only token, ts and sign are sent; seckey is used only for signing.
            paramsMap.put("token", params.get("token="));
            paramsMap.put("ts", System.currentTimeMillis() + "");
            String waitSign = (String) params.get("seckey=");
            // The signing key is seckey followed by the decimal file total, so seckey "k" with
            // files of 100 and 20 bytes gives "k120".
            String sign = signParams(paramsMap, waitSign + contentLength);
            paramsMap.put("sign", sign);

            paramsPart = new StringBuilder();
            // Parts follow HashMap iteration order, which is unspecified; each field becomes a
            // text/plain part named by its key.
            Set<Entry<String, String>> set = paramsMap.entrySet();
            for (Entry<String, String> entry : set) {
                paramsPart.append(PREFIX).append(BOUNDARY).append(LINE_END);
                paramsPart.append(new StringBuilder("Content-Disposition: form-data; name=\"").append(entry.getKey())
                        .append("\"").append(LINE_END).toString());
                paramsPart.append(new StringBuilder("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END).toString());
                paramsPart.append(new StringBuilder("Content-Transfer-Encoding: 8bit").append(LINE_END).toString());
                paramsPart.append(LINE_END);
                paramsPart.append(entry.getValue());
                paramsPart.append(LINE_END);
            }
        }
        
        // getOutputStream connects, so all request properties have to be set before this point.
        DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
        try {
            if (params != null) {
                outStream.write(paramsPart.toString().getBytes());
            }

            if (files != null) {
                for (UploadFormFile file : files) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(PREFIX);
                    sb1.append(BOUNDARY);
                    sb1.append(LINE_END);
                    // Both the form field name and the filename are file.fileName.
                    sb1.append("Content-Disposition: form-data; name=\"").append(file.fileName).append("\"; filename=\"").append(file.fileName)
                            .append("\"").append(LINE_END);
                    sb1.append(new StringBuilder("Content-Type: application/octet-stream; charset=").append(CHARSET).append(LINE_END).toString());
                    sb1.append(LINE_END);
                    outStream.write(sb1.toString().getBytes());
                    LogUtil.w("HttpSend", "uploadFile, file name is : " + file.fileName);
                    // A stream is copied 1 KiB at a time and closed in finally, even when a write
                    // fails.
                    if (file.inputStream != null) {
                        try {
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = file.inputStream.read(buffer, 0, 1024)) != -1) {
                                outStream.write(buffer, 0, len);
                            }
                        } finally {
                            file.inputStream.close();
                        }
                    } else {
                        byte[] bfiledata = file.getData();
                        outStream.write(bfiledata, 0, bfiledata.length);
                    }
                    // Each part ends with CRLF before the next boundary.
                    outStream.write(LINE_END.getBytes());
                }
            }
            // 请求结束标志
            byte[] end_data = (PREFIX+BOUNDARY+PREFIX+LINE_END).getBytes();
            // The closing marker is "--" + boundary + "--" followed by CRLF.
            outStream.write(end_data);
            outStream.flush();
            
            // Only status 200 is read; any other code is logged and the method returns false.
            int responseCode = conn.getResponseCode();
            StringBuilder sb = new StringBuilder();
            String result = "";
            if (responseCode != 200) {
                LogUtil.w("HttpSend", "post, failed, code is : " + responseCode);
            } else {
                InputStreamReader is = new InputStreamReader(conn.getInputStream(), CHARSET);
                int ch;
                // The body is decoded as UTF-8 one char at a time and counts as success when it
                // contains "succ" anywhere.
                while((ch = is.read()) != -1){
                    sb.append((char)ch);
                }
                is.close();
                LogUtil.w("HttpSend", "post, result is : " + sb.toString());
                result = sb.toString();
                if (result.contains("succ")) {
                    ok = true;
                }
            }
        } finally {
            // Closes the stream and disconnects on every path, including IOExceptions, which still
            // propagate to the caller.
            outStream.close();
            conn.disconnect();
        }
        
        return ok;
    }
}
