/*
 * Holds an error report text, either given directly or built from a throwable's stack traces, and
 * converts it to and from a JSON object with the keys "date", "time" and "context". The text lives
 * in the public field a, and the date and time live in the inherited g_2 and h_2. Validation fails
 * on a null text and otherwise defers to the superclass check.
 */
package com.umeng.analytics.a;

import com.umeng.common.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONObject;

public class d extends n implements g {
    private final String contentKey = "context";

    public String a = null;

    public d(String errorInfo) {
        a = errorInfo;
    }

    public d(Throwable throwable) {
        a = stackTraceOf(throwable);
    }

    public d() {
    }

    /**
     * 获取异常栈的信息
     * 
     * @param ex
     * @return 异常栈字符串，异常为空或出错时返回null
     */
    private String stackTraceOf(Throwable ex) {
        String result = null;
        if (ex == null) {
            return result;
        }
        Throwable throwable = ex;
        try {
            Writer writer = new StringWriter();
            PrintWriter writerStream = new PrintWriter(writer);
            // The loop below also prints each chained cause in turn, so the text holds the outer
            // trace followed by every cause's trace. The loop ends at the first throwable that has
            // no cause.
            throwable.printStackTrace(writerStream);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(writerStream);
                cause = cause.getCause();
            }
            result = writer.toString();
            writerStream.close();
            writer.close();
        } catch (Exception e) {
            // On failure result keeps its null value, so the caller receives null rather than a
            // partial trace.
            e.printStackTrace();

        }
        return result;
    }

    /**
     * 校验值的有效性
     * 
     * @return 内容为空时返回 false
     */
    @Override
    public boolean a() {
        if (this.a == null) {
            Log.b("MobclickAgent", "mContent is not initialized");
            return false;
        }
        return super.a();
    }

    @Override
    public void a(JSONObject idObject) {
        if (idObject != null) {
            try {
                // getString throws if a key is missing. Fields read before that key keep their new
                // values, and later ones keep their old values.
                super.g_2 = idObject.getString("date");
                super.h_2 = idObject.getString("time");
                a = idObject.getString(contentKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void b(JSONObject jsonObject) throws Exception {
        jsonObject.put("date", g_2);
        jsonObject.put("time", h_2);
        jsonObject.put(contentKey, a);

    }

}
