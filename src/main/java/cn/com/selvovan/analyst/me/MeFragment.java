/*
 * Profile tab fragment. It builds the me screen, sets a listener on each table row that opens a
 * related screen, and starts UserInfoTask to fill in the user details. avatarImage and
 * demoTradingRow are static, so code outside the fragment can reach the most recently created
 * views: for example, setAvatar swaps the avatar image.
 */
package cn.com.selvovan.analyst.me;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.selvovan.analyst.R;

public class MeFragment extends Fragment {
    TextView nicknameText;
    TextView fansCountText;
    TextView concernCountText;
    /**
     * Static, so each new view replaces the reference shared by all instances.
     */
    static TableRow demoTradingRow;

    /**
     * Holds the avatar view from the latest onCreateView; it is null until the first view is
     * created.
     */
    static ImageView avatarImage;

    private TableRow userInfoRow;

    public static void setAvatar(Drawable drawable)
    {
        // Calls made before any view exists are ignored instead of failing.
        if (avatarImage != null)
        {
            avatarImage.setImageDrawable(drawable);
        }
    }

    /**
     * Created with the fragment itself, so it is ready before any logout dialog is shown.
     */
    DialogInterface.OnClickListener logoutListener = new LogoutConfirmListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.main_me, container, false);

        Button logoffButton = (Button) rootView.findViewById(R.id.logoff_button);

        nicknameText = (TextView) rootView.findViewById(R.id.nickname);
        fansCountText = (TextView) rootView.findViewById(R.id.fans_count);
        concernCountText = (TextView) rootView.findViewById(R.id.concern_count);

        demoTradingRow = (TableRow) rootView.findViewById(R.id.demotrading_row);
        userInfoRow = (TableRow) rootView.findViewById(R.id.user_info_management);

        userInfoRow.setOnClickListener(new OpenUserInfoClickListener(this));

        TableRow messageRow = (TableRow) rootView.findViewById(R.id.message_row);
        messageRow.setOnClickListener(new OpenMessageListener(this));

        demoTradingRow.setOnClickListener(new OpenDemoTradingListener(this));
        TableRow myPageRow = (TableRow) rootView.findViewById(R.id.my_page_row);
        myPageRow.setOnClickListener(new OpenMyPageListener(this));

        TableRow collectNewsRow = (TableRow) rootView.findViewById(R.id.collect_news_row);
        collectNewsRow.setOnClickListener(new OpenCollectNewsListener(this));

        TableRow lotteryRow = (TableRow) rootView.findViewById(R.id.lottery_row);
        lotteryRow.setOnClickListener(new OpenLotteryListener(this));

        TableRow walletRow = (TableRow) rootView.findViewById(R.id.wallet_row);
        walletRow.setOnClickListener(new OpenWalletListener(this));

        TableRow billRow = (TableRow) rootView.findViewById(R.id.bill_row);
        billRow.setOnClickListener(new OpenBillListener(this));

        TableRow aboutRow = (TableRow) rootView.findViewById(R.id.about_row);
        aboutRow.setOnClickListener(new OpenAboutListener(this));

        TableRow signinRow = (TableRow) rootView.findViewById(R.id.signin_row);
        signinRow.setOnClickListener(new SignInClickListener(this));

        TableRow concernRow = (TableRow) rootView.findViewById(R.id.concern_user_row);
        concernRow.setOnClickListener(new OpenConcernListener(this));

        TableRow fansRow = (TableRow) rootView.findViewById(R.id.fans_user_row);
        fansRow.setOnClickListener(new OpenFansListener(this));

        // The button opens a confirmation dialog through LogoutDialogListener.
        logoffButton.setOnClickListener(new LogoutDialogListener(this));

        // Assigned before the task starts, so setAvatar calls from the loaded user info find the
        // current view.
        avatarImage = (ImageView) rootView.findViewById(R.id.result_newsImg);
        // A new task runs each time the view is recreated, so the user info is reloaded whenever
        // this tab is rebuilt.
        UserInfoTask task = new UserInfoTask(this);
        task.execute();

        return rootView;
    }
}
