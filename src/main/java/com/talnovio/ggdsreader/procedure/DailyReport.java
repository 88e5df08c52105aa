/*
 * Sends a daily report request at most once per calendar day. The day of the last successful
 * report is kept through ShareUitls and compared with today's date before sending.
 */
package com.talnovio.ggdsreader.procedure;

import androidx.fragment.app.FragmentActivity;

import com.talnovio.ggdsreader.net.HttpUtils;
import com.talnovio.ggdsreader.net.ReaderParams;
import com.talnovio.ggdsreader.utils.ShareUitls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DailyReport extends ActivityProcedure {

    private static final String KEY_DAILY_REPORT_DATE = "daily_report_date";

    public DailyReport(FragmentActivity act) {
        super(act);
    }

    @Override
    public void run() {
        // The date is taken before the request, so the stored value is the day the report was sent
        // even if the reply arrives after midnight.
        final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (date.equals(ShareUitls.getString(ref.get(), KEY_DAILY_REPORT_DATE, "")))
            return;
        ReaderParams params = new ReaderParams(ref.get());
        HttpUtils.getInstance().sendRequestRequestParams(ref.get(), "/channel/daily-report", params.generateParamsJson(), new HttpUtils.ResponseListener() {
            // Failures are ignored and nothing is stored, so the next run tries again.
            @Override
            public void onErrorResponse(String ex) {

            }

            @Override
            public void onResponse(String value) {
                if (ref.get() == null)
                    return;
                ShareUitls.putString(ref.get(), KEY_DAILY_REPORT_DATE, date);
            }
        });
    }
}
