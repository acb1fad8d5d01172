/*
 * Handles a Google DNS JSON reply for one host: it picks an address from the Answer array, stores
 * it in AppConfig.hostIps under hostName, and posts messageWhat to the handler. The handler gets
 * the same empty message on success, HTTP error or parse failure. It cannot tell these apart and
 * must look in AppConfig.hostIps to see whether an address arrived.
 */
package app.dns;

import android.os.Handler;

import okhttp3.Call;
import okhttp3.Response;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lzy.okgo.callback.StringCallback;

/**
 * 解析Google DNS返回的JSON.
 */
public class HostResolveCallback extends StringCallback {

    public final String hostName;
    public final Handler handler;
    public final int messageWhat;

    public HostResolveCallback(String hostName,Handler handler,int messageWhat) {
        this.hostName = hostName;
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        if(handler!=null) {
            handler.sendEmptyMessage(messageWhat);
        }
    }

    @Override
    public void onSuccess(String body, Call call, Response response) {
        try {
            JSONObject root = new JSONObject(body);
            JSONArray answer = DnsResolver.addresses(root.optJSONArray("Answer"));
            JSONObject record;
            // A missing Answer array throws, and one with no address record makes nextInt(0) throw.
            // Both cases land in the catch block, which still notifies the handler. With several
            // addresses, one is chosen at random.
            if (answer.length() == 1) {
                record = new JSONObject(answer.get(0).toString());
            } else {
                Random rand = new Random();
                int index = rand.nextInt(answer.length());
                record = new JSONObject(answer.get(index).toString());
            }
            String address = record.optString("data");
            AppConfig.hostIps.put(hostName, address);
            if(handler!=null){
                handler.sendEmptyMessage(messageWhat);
            }

            AppConfig.logStep("step:Host=" + hostName + ",IP=" + address);
        } catch (Exception e) {
            if(handler!=null){
                handler.sendEmptyMessage(messageWhat);
            }
        }
    }
}
