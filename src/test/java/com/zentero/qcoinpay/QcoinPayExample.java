package com.zentero.qcoinpay;

import static com.zentero.qcoinpay.QcoinTestSupport.answer;
import static com.zentero.qcoinpay.QcoinTestSupport.field;
import static com.zentero.qcoinpay.QcoinTestSupport.take;
import static com.zentero.qcoinpay.QcoinTestSupport.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the coin pay screen as Android does, with the extras token and seckey:
 *
 *   mvn -B test -Dtest=QcoinPayExample -Dtoken=... -Dseckey=... [-Dorder=reply.json] [-Dshot=screen.png]
 *
 * The pay server is not rebuilt: -Dorder's JSON goes to the screen's order callback as
 * HttpLoadThread hands a reply (signed with the seckey or not, as the file is). -Dshot saves a
 * picture of the screen. Each step prints what the screen shows. The token and seckey default to
 * QcoinTestSupport's; src/test/resources/com/zentero/qcoinpay/order.json is a reply signed with
 * that seckey.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QcoinPayExample {

    @Test
    public void run() throws Exception {
        QcoinTestSupport screen = QcoinTestSupport.open(System.getProperty("token", QcoinTestSupport.TOKEN),
                System.getProperty("seckey", QcoinTestSupport.SECKEY));
        print("opened", screen);
        String order = System.getProperty("order");
        if (order != null) {
            // The file's JSON goes to the order callback with state 1, as a successful HTTP answer
            // would.
            screen.order(1, new JSONObject(new String(Files.readAllBytes(Paths.get(order)), "UTF-8")));
            print("order reply from " + order, screen);
        }
        // the next steps, each from its own -D input, act on the screen as a user would
        // -Dpay: types the pay password and presses confirm; -Dpayreply's JSON goes to the pay
        // request's callback, else the request's own answer (no network) lands
        String pay = System.getProperty("pay");
        if (pay != null) {
            // press gives the pay request, or null when pressing confirm started none; the reply
            // is only fed when there is one.
            com.zentero.framework.HttpLoadThread request = QcoinPayTest.press(screen, pay);
            print("confirm pressed, pay password \"" + pay + "\"", screen);
            String payReply = System.getProperty("payreply");
            if (request != null && payReply != null) {
                answer(request, 1, new String(Files.readAllBytes(Paths.get(payReply)), "UTF-8"));
                print("pay reply from " + payReply, screen);
            } else {
                QcoinTestSupport.idle();
                print("after the press", screen);
            }
        }
        // -Dsetpwd=<login>,<pay>,<pay again>,<question index 0-5>,<answer> fills and submits the set
        // password form; -Dsetreply's JSON (e.g. setpwd-reply.json, after order-setpwd.json) is the answer
        String setpwd = System.getProperty("setpwd");
        if (setpwd != null) {
            // Limit -1 keeps empty trailing fields, so an empty answer still yields five entries.
            String[] in = setpwd.split(",", -1);
            screen.click(text(MessageKey.tip_setpwd));
            QcoinPayView form = screen.activity.paymentView;
            // The question index in[3] is not passed here; it is picked from the dropdown below.
            QcoinSetPasswordTest.fill(screen, in[0], in[1], in[2], in[4]);
            QcoinSetPasswordTest.tapQuestion(form);
            // The dropdown is opened first; the index picks the question, 0 to 5 as the usage line
            // says.
            form.dropdownList.performItemClick(null, Integer.parseInt(in[3]), 0);
            QcoinTestSupport.idle();
            print("set password form filled", screen);
            com.zentero.framework.HttpLoadThread request = QcoinSetPasswordTest.submit(screen);
            // params is read from the request to print what would be sent.
            System.out.println("request: " + (request == null ? "none" : field(request, "params")));
            String reply = System.getProperty("setreply");
            if (request != null && reply != null) {
                // Parsing and printing again means the file must hold valid JSON before it is
                // handed on as text.
                answer(request, 1, new JSONObject(new String(Files.readAllBytes(Paths.get(reply)), "UTF-8")).toString());
            }
            print("set password submitted, reply from " + reply, screen);
            System.out.println("toast:   " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // -Dreset=code-or-answer,password,password-again: the "forgot" link's page; with a bound
        // phone "get code" first (-Dsmsreply: its reply's JSON), then submit (-Dresetreply: its reply)
        String reset = System.getProperty("reset");
        if (reset != null) {
            // Two commas are appended so a short input still splits into three fields, e.g. "123"
            // gives "123", "", "".
            String[] input = (reset + ",,").split(",", -1);
            // Both callbacks are fetched before the reset page opens; the qcoinCallback field is
            // used for the get-code reply and the smsCallback field for the submit reply.
            com.zentero.framework.HttpLoaderCallback smsReply = take(screen.activity, "qcoinCallback");
            com.zentero.framework.HttpLoaderCallback resetReply = take(screen.activity, "smsCallback");
            screen.click(text(MessageKey.tip_findpassword));
            print("reset page", screen);
            PasswordResetPayPage page = screen.activity.resetView;
            String smsReplyFile = System.getProperty("smsreply");
            if (page.getIdentifyButton != null) {
                screen.click(text(MessageKey.get_identify));
                print("get code: " + page.getIdentifyButton.getText(), screen);
                if (smsReplyFile != null) {
                    smsReply.callback(1, new JSONObject(new String(Files.readAllBytes(Paths.get(smsReplyFile)), "UTF-8")));
                    QcoinTestSupport.idle();
                    print("code reply from " + smsReplyFile + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), screen);
                }
            }
            (page.identifyInput != null ? page.identifyInput : page.answerInput).setText(input[0]);
            page.payPasswordInput.setText(input[1]);
            page.confirmPasswordInput.setText(input[2]);
            // Cleared so the toast printed next comes from this submit.
            org.robolectric.shadows.ShadowToast.reset();
            screen.click(text(MessageKey.tip_sure_commit));
            print("submitted, toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), screen);
            String resetReplyFile = System.getProperty("resetreply");
            if (resetReplyFile != null) {
                resetReply.callback(1, new JSONObject(new String(Files.readAllBytes(Paths.get(resetReplyFile)), "UTF-8")));
                QcoinTestSupport.idle();
                print("reset reply from " + resetReplyFile + ", toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), screen);
            }
        }
        String shot = System.getProperty("shot");
        if (shot != null) {
            View decor = screen.activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; drawing it needs the native
            // graphics mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(shot);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("picture (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ") saved to " + shot);
        }
    }

    static void print(String step, QcoinTestSupport screen) {
        System.out.println("== " + step);
        System.out.println("screen:  " + screen.texts());
        System.out.println("dialog:  " + screen.dialog());
        TextView product = screen.activity.controller.dealInfo.productNameView;
        System.out.println("product: " + product.getText());
        PayModule module = screen.activity.controller.inputPage.payModule;
        if (module.infoLayout != null) {
            System.out.println("account: " + ((TextView) module.infoLayout.getChildAt(0)).getText()
                    + "  " + ((TextView) module.infoLayout.getChildAt(1)).getText());
            System.out.println("amount:  " + module.userInfo.recAmount);
        }
        String[] states = { "none", "0 pay password", "1 set password", "2 balance too low" };
        // state() runs from -1 to 2, so adding 1 indexes this table.
        System.out.println("state:   " + states[screen.state() + 1]);
        System.out.println("ended:   " + screen.activity.isFinishing());
    }
}
