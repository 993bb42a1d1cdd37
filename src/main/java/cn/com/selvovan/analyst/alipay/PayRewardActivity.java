/*
 * Reads the report from the intent and fills in its title, author and avatar. On pay, it validates
 * the typed amount and asks the server to record an order. OrderInfoCallback continues with the
 * payment, and both it and AlipayTask call back into showResult, so the report and amount fields
 * are shared with those classes.
 */
package cn.com.selvovan.analyst.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.discovery.api.DiscoveryApi;
import cn.com.selvovan.analyst.discovery.http.RequestParams;
import cn.com.selvovan.analyst.discovery.model.BaseRequest;
import cn.com.selvovan.analyst.discovery.model.DiscoverMessageNews;

/**
 * 打赏研报作者：显示研报标题、作者和头像，输入金额后先记下订单（setOrderInfo），再用支付宝支付，显示结果。
 */
public class PayRewardActivity extends Activity implements View.OnClickListener {

    DiscoverMessageNews report;
    EditText amountEdit;
    TextView resultText;
    /**
     * Holds the trimmed text of the amount box as typed; it is reused in the order string.
     */
    String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_reward);
        // The intent must carry a DiscoverMessageNews under the key data; without it, the next
        // line throws.
        report = (DiscoverMessageNews) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.reward_title)).setText(report.getTitle());
        ((TextView) findViewById(R.id.reward_nickname)).setText(report.getUser_nick_name());
        ApiUtils.loadImage(report.getUser_attach_url(), (ImageView) findViewById(R.id.reward_avatar));
        amountEdit = (EditText) findViewById(R.id.reward_amount);
        resultText = (TextView) findViewById(R.id.reward_result);
        findViewById(R.id.backButton).setOnClickListener(this);
        findViewById(R.id.reward_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.reward_pay:
                amount = amountEdit.getText().toString().trim();
                double money;
                try {
                    // Text that doesn't parse counts as 0, so 'abc' is rejected along with '-1'
                    // and '0', while '0.5' passes.
                    money = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    Toast.makeText(this, "请输入打赏金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 先在服务器记下订单，回调里再去支付
                RequestParams params = BaseRequest.createReportByIdRequestData((GlobalVariable) getApplication());
                params.put("reportid", report.getReport_id());
                // The money value sent is the typed text, not the parsed number, so '5.00' is sent
                // as written.
                params.put("money", amount);
                // The reply arrives in OrderInfoCallback, which goes on to the payment.
                new DiscoveryApi().setOrderInfo(params, new OrderInfoCallback(this));
                break;
        }
    }

    /** 显示支付结果 */
    void showResult(String message) {
        resultText.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
