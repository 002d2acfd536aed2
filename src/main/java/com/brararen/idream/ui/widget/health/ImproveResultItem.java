/*
 * Compares snoring figures from a health info bean with a sleep record from the local database and
 * shows them in two analysis rows, one for snore duration and one for peak decibels. bindData
 * converts the bean's date range and queries the current user's earliest longest-of-night record
 * in that range. It passes each bean value as "before" and the matching record value as "after".
 * Without a record the after side is -1, which the rows show as missing. The view starts hidden
 * and is shown on the first non-null bean.
 */
package com.brararen.idream.ui.widget.health;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.healthreminder.HealthInfoBean;
import com.brararen.idream.utils.DateUtils;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.UserUtils;


public class ImproveResultItem extends LinearLayout {

    private ImproveResultAnalysisItem durationItem;
    private ImproveResultAnalysisItem dbItem;

    public ImproveResultItem(@NonNull Context context) {
        this(context, null);
    }

    public ImproveResultItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImproveResultItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_improve_result_view, this,true);
        durationItem = (ImproveResultAnalysisItem) view.findViewById(R.id.snoreDuration);
        dbItem = (ImproveResultAnalysisItem) view.findViewById(R.id.snoreDB);
        setVisibility(GONE);
    }

    private void showSnoreDb(int su, int han){
        String title = "鼾声分贝分析";
        // The texts append the decibel unit to the raw numbers, and the raw numbers also drive the
        // bar widths.
        dbItem.setData(title, su, han, su + "分贝", han + "分贝", R.drawable.bg_gradient_c8ffac_6fe4cf_right_6_6);
    }



    private void showSnoreDuration(int su, int han){
        String title = "鼾声时长分析";
        // The duration texts come from TimeUtils.formatDuration, while the raw values still scale
        // the bars.
        durationItem.setData(title, su, han, TimeUtils.formatDuration(su), TimeUtils.formatDuration(han), R.drawable.bg_gradient_ffbf74_ff6c6c_right_6_6);
    }


    public void bindData(HealthInfoBean infoBean){
        if(null == infoBean){
            return;
        }
        setVisibility(VISIBLE);
        //显示打鼾时长
        int first = infoBean.snoreDuration;
        int seccond = infoBean.snoreMaxDb;
        //获取时间并且格式化
        try{
            // start and end arrive as yyyyMMdd and are rewritten as yyyy-MM-dd for the ShowTime
            // bounds, both inclusive. Ordering by ShowTime ascending with limit(1) picks the
            // earliest matching record and keeps unique() to at most one row.
            String start = DateUtils.format("yyyy-MM-dd", DateUtils.parse("yyyyMMdd", infoBean.start));
            String end = DateUtils.format("yyyy-MM-dd", DateUtils.parse("yyyyMMdd", infoBean.end));
            //获取记录
            SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.ShowTime.ge(start), SleepRecordDao.Properties.ShowTime.le(end), SleepRecordDao.Properties.IsNightLongest.eq(true), SleepRecordDao.Properties.LoginID.eq(UserUtils.getLoginId()))
                    .orderAsc(SleepRecordDao.Properties.ShowTime).limit(1).unique();
            // Null record fields become 0, which a row shows as a value with no bar rather than as
            // missing.
            if(sleepRecord != null){
                int firstOne = sleepRecord.getSnoreTotalDuration() != null ? sleepRecord.getSnoreTotalDuration() : 0;
                showSnoreDuration(first, firstOne);
                int seccondOne = sleepRecord.getTopDeabel() != null ? sleepRecord.getTopDeabel() : 0;
                showSnoreDb(seccond, seccondOne);
            }else{
                // -1 marks the record side as missing, so each row shows its placeholder text, or
                // the error layout if the bean value is negative too.
                showSnoreDuration(first, -1);
                showSnoreDb(seccond, -1);
            }
        }catch (Exception e){
            // A parse or query failure is only printed; the view stays visible with both rows
            // unchanged.
            e.printStackTrace();
        }

    }

}
