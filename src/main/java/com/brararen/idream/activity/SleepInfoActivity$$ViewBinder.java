/*
 * Connects a SleepInfoActivity's view fields to the widgets in a laid-out view tree, and later
 * disconnects them. bind walks a fixed list of resource ids, finds each view under the given
 * source root with ButterKnife's Utils helpers, checks its class, and stores it in the matching
 * field of the target activity. It then returns the Unbinder that createUnbinder made before the
 * lookups began. That InnerUnbinder keeps the target and, on its single allowed unbind call, sets
 * each of those fields back to null. The activity's fields are written directly, so they must be
 * visible from this package, and bind must run after the views exist and before any code reads the
 * fields.
 */
package com.brararen.idream.activity;

import com.github.mikephil.charting.charts.BraraRenBarChart;
import android.widget.Button;
import com.brararen.idream.view.viewpager.CoverFlowViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.brararen.idream.view.NumberScrollTextView.NumberScrollTextView;
import com.brararen.idream.view.OSAView;
import com.brararen.idream.ui.widget.scrollview.ObserveScrollView;
import android.widget.RelativeLayout;
import com.brararen.idream.view.SleepInfoDreamView;
import android.widget.TextView;
import com.brararen.idream.ui.widget.viewpager.WrapContentHeightViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

/**
 * The type parameter lets one binder serve SleepInfoActivity or any subclass of it; every field
 * written below is reached through target as a SleepInfoActivity.
 */
public class SleepInfoActivity$$ViewBinder<T extends com.brararen.idream.activity.SleepInfoActivity> {
  /**
   * Assigns every view field of target from views found under source, in one fixed order, and
   * returns the handle that undoes it. Each lookup is required: if an id has no view under source,
   * or the view is not of the expected class, the helpers throw IllegalStateException. Fields
   * assigned before that point stay set and no unbinder is returned. Calling bind again overwrites
   * each field with the newly found views.
   */
  public Unbinder bind(final T target, View source) {
    // The unbinder is created before any lookup, through the overridable factory, so a subclass
    // can supply its own InnerUnbinder that clears extra fields; it only holds the target and
    // clears nothing until unbind is called.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; it holds the plain View found for the current id until
    // that view is cast and stored, and the next lookup overwrites it.
    View view;
    // The quoted text names the field for the error message only; the search itself is by R.id
    // within source's subtree. A layout edit that drops or renames an id therefore fails here, at
    // bind time, with that text, rather than leaving a null for later code.
    view = Utils.findRequiredView(source, R.id.sv_sleep_info, "field 'sv_sleep_info'");
    // castView checks the found view against ObserveScrollView.class before storing it, so a
    // layout that uses another widget class under this id fails here with the same field text
    // instead of a ClassCastException at some later use.
    target.sv_sleep_info = Utils.castView(view, R.id.sv_sleep_info, "field 'sv_sleep_info'", ObserveScrollView.class);
    view = Utils.findRequiredView(source, R.id.rl_bar, "field 'rl_bar'");
    target.rl_bar = Utils.castView(view, R.id.rl_bar, "field 'rl_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'ib_share'");
    target.ib_share = Utils.castView(view, R.id.ib_share, "field 'ib_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sleep_info, "field 'll_sleep_info'");
    target.ll_sleep_info = Utils.castView(view, R.id.ll_sleep_info, "field 'll_sleep_info'", LinearLayout.class);
    // Id and field name differ here: the view with id barchart_sleepinfo is stored in mChart,
    // which is why the description carries the field name and not the id.
    view = Utils.findRequiredView(source, R.id.barchart_sleepinfo, "field 'mChart'");
    // The layout element under this id must be BraraRenBarChart or a subclass of it for the cast
    // check to pass; a plain chart of another class is rejected.
    target.mChart = Utils.castView(view, R.id.barchart_sleepinfo, "field 'mChart'", BraraRenBarChart.class);
    view = Utils.findRequiredView(source, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'");
    target.tvStartSleepTime = Utils.castView(view, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_stop_sleep_time, "field 'tvStopSleepTime'");
    target.tvStopSleepTime = Utils.castView(view, R.id.tv_stop_sleep_time, "field 'tvStopSleepTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_snail, "field 'tvSnail'");
    target.tvSnail = Utils.castView(view, R.id.tv_snail, "field 'tvSnail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sleep_age, "field 'tvSleepAge'");
    // tvSleepAge here and tvSleepScore next both need the NumberScrollTextView class, not a plain
    // TextView, so the layout must declare that widget for both ids.
    target.tvSleepAge = Utils.castView(view, R.id.tv_sleep_age, "field 'tvSleepAge'", NumberScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sleep_score, "field 'tvSleepScore'");
    target.tvSleepScore = Utils.castView(view, R.id.tv_sleep_score, "field 'tvSleepScore'", NumberScrollTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_drink, "field 'iv_drink'");
    target.iv_drink = Utils.castView(view, R.id.iv_drink, "field 'iv_drink'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pressure, "field 'iv_pressure'");
    target.iv_pressure = Utils.castView(view, R.id.iv_pressure, "field 'iv_pressure'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_eat, "field 'iv_eat'");
    target.iv_eat = Utils.castView(view, R.id.iv_eat, "field 'iv_eat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_sport, "field 'iv_sport'");
    target.iv_sport = Utils.castView(view, R.id.iv_sport, "field 'iv_sport'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_tea, "field 'iv_tea'");
    target.iv_tea = Utils.castView(view, R.id.iv_tea, "field 'iv_tea'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_strange, "field 'iv_strange'");
    target.iv_strange = Utils.castView(view, R.id.iv_strange, "field 'iv_strange'", ImageView.class);
    // The ll_ containers from here to ll_strange are each checked as LinearLayout; changing one to
    // another layout class in the XML breaks binding even if the activity never uses it as a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_drink, "field 'll_drink'");
    target.ll_drink = Utils.castView(view, R.id.ll_drink, "field 'll_drink'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pressure, "field 'll_pressure'");
    target.ll_pressure = Utils.castView(view, R.id.ll_pressure, "field 'll_pressure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_eat, "field 'll_eat'");
    target.ll_eat = Utils.castView(view, R.id.ll_eat, "field 'll_eat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sport, "field 'll_sport'");
    target.ll_sport = Utils.castView(view, R.id.ll_sport, "field 'll_sport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tea, "field 'll_tea'");
    target.ll_tea = Utils.castView(view, R.id.ll_tea, "field 'll_tea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_strange, "field 'll_strange'");
    target.ll_strange = Utils.castView(view, R.id.ll_strange, "field 'll_strange'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_drink, "field 'tvDrink'");
    target.tvDrink = Utils.castView(view, R.id.tv_drink, "field 'tvDrink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pressure, "field 'tvPressure'");
    target.tvPressure = Utils.castView(view, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_eat, "field 'tvEat'");
    target.tvEat = Utils.castView(view, R.id.tv_eat, "field 'tvEat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sport, "field 'tvSport'");
    target.tvSport = Utils.castView(view, R.id.tv_sport, "field 'tvSport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tea, "field 'tvTea'");
    target.tvTea = Utils.castView(view, R.id.tv_tea, "field 'tvTea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_strange, "field 'tvStrange'");
    target.tvStrange = Utils.castView(view, R.id.tv_strange, "field 'tvStrange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_good, "field 'tv_good'");
    target.tv_good = Utils.castView(view, R.id.tv_good, "field 'tv_good'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bad, "field 'tv_bad'");
    target.tv_bad = Utils.castView(view, R.id.tv_bad, "field 'tv_bad'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_none, "field 'tv_none'");
    target.tv_none = Utils.castView(view, R.id.tv_none, "field 'tv_none'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_good, "field 'll_good'");
    target.ll_good = Utils.castView(view, R.id.ll_good, "field 'll_good'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_none, "field 'll_none'");
    target.ll_none = Utils.castView(view, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_bad, "field 'll_bad'");
    target.ll_bad = Utils.castView(view, R.id.ll_bad, "field 'll_bad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_good, "field 'iv_good'");
    target.iv_good = Utils.castView(view, R.id.iv_good, "field 'iv_good'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_none, "field 'iv_none'");
    target.iv_none = Utils.castView(view, R.id.iv_none, "field 'iv_none'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_bad, "field 'iv_bad'");
    target.iv_bad = Utils.castView(view, R.id.iv_bad, "field 'iv_bad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_beizhu, "field 'et_beizhu'");
    // The only EditText bound here; the cast check means a TextView under et_beizhu would fail,
    // even though tv_beizhu just below is a TextView.
    target.et_beizhu = Utils.castView(view, R.id.et_beizhu, "field 'et_beizhu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu'");
    target.tv_beizhu = Utils.castView(view, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    // The three dream views are separate ids resolved to the same SleepInfoDreamView class; each
    // needs its own id in the layout, since one view cannot be found under two ids.
    view = Utils.findRequiredView(source, R.id.sidv_dream_one, "field 'sidv_dream_one'");
    target.sidv_dream_one = Utils.castView(view, R.id.sidv_dream_one, "field 'sidv_dream_one'", SleepInfoDreamView.class);
    view = Utils.findRequiredView(source, R.id.sidv_dream_two, "field 'sidv_dream_two'");
    target.sidv_dream_two = Utils.castView(view, R.id.sidv_dream_two, "field 'sidv_dream_two'", SleepInfoDreamView.class);
    view = Utils.findRequiredView(source, R.id.sidv_dream_three, "field 'sidv_dream_three'");
    target.sidv_dream_three = Utils.castView(view, R.id.sidv_dream_three, "field 'sidv_dream_three'", SleepInfoDreamView.class);
    view = Utils.findRequiredView(source, R.id.iv_sun_moon, "field 'ivSunMoon'");
    target.ivSunMoon = Utils.castView(view, R.id.iv_sun_moon, "field 'ivSunMoon'", ImageView.class);
    // Generic ids such as textView1, textView2 and textView3 are required just like the rest;
    // renaming them in the layout breaks binding here.
    view = Utils.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = Utils.castView(view, R.id.textView1, "field 'textView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = Utils.castView(view, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sleep_baifenbi, "field 'tvSleepBaifenbi'");
    target.tvSleepBaifenbi = Utils.castView(view, R.id.tv_sleep_baifenbi, "field 'tvSleepBaifenbi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_empty_data, "field 'llEmptyData'");
    target.llEmptyData = Utils.castView(view, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.viewpager_sleepanalysis, "field 'viewpagerSleepanalysis'");
    // The pager must be WrapContentHeightViewPager; a stock pager under this id fails the class
    // check.
    target.viewpagerSleepanalysis = Utils.castView(view, R.id.viewpager_sleepanalysis, "field 'viewpagerSleepanalysis'", WrapContentHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.pager_dots, "field 'pagerDots'");
    target.pagerDots = Utils.castView(view, R.id.pager_dots, "field 'pagerDots'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = Utils.castView(view, R.id.textView3, "field 'textView3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_spring_dream, "field 'ivSpringDream'");
    target.ivSpringDream = Utils.castView(view, R.id.iv_spring_dream, "field 'ivSpringDream'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_spring_dream, "field 'tvSpringDream'");
    target.tvSpringDream = Utils.castView(view, R.id.tv_spring_dream, "field 'tvSpringDream'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_spring_dream, "field 'llSpringDream'");
    target.llSpringDream = Utils.castView(view, R.id.ll_spring_dream, "field 'llSpringDream'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_insipid, "field 'ivInsipid'");
    target.ivInsipid = Utils.castView(view, R.id.iv_insipid, "field 'ivInsipid'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_insipid, "field 'tvInsipid'");
    target.tvInsipid = Utils.castView(view, R.id.tv_insipid, "field 'tvInsipid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_insipid, "field 'llInsipid'");
    target.llInsipid = Utils.castView(view, R.id.ll_insipid, "field 'llInsipid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dangerous, "field 'ivDangerous'");
    target.ivDangerous = Utils.castView(view, R.id.iv_dangerous, "field 'ivDangerous'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_dangerous, "field 'tvDangerous'");
    target.tvDangerous = Utils.castView(view, R.id.tv_dangerous, "field 'tvDangerous'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dangerous, "field 'llDangerous'");
    target.llDangerous = Utils.castView(view, R.id.ll_dangerous, "field 'llDangerous'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_ercode, "field 'imgErcode'");
    target.imgErcode = Utils.castView(view, R.id.img_ercode, "field 'imgErcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_date_not_transport, "field 'tvDateNotTransport'");
    target.tvDateNotTransport = Utils.castView(view, R.id.tv_date_not_transport, "field 'tvDateNotTransport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_get, "field 'startGet'");
    // startGet is checked against Button.class, so the layout must use Button or a subclass under
    // start_get.
    target.startGet = Utils.castView(view, R.id.start_get, "field 'startGet'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_noreport, "field 'llNoreport'");
    target.llNoreport = Utils.castView(view, R.id.ll_noreport, "field 'llNoreport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.report_ui, "field 'reportUi'");
    target.reportUi = Utils.castView(view, R.id.report_ui, "field 'reportUi'", LinearLayout.class);
    // The found view goes straight into the field without castView, because the field takes any
    // View; only the presence of view_split is checked, not its class.
    view = Utils.findRequiredView(source, R.id.view_split, "field 'viewSplit'");
    target.viewSplit = view;
    view = Utils.findRequiredView(source, R.id.ll_sleep_age, "field 'llSleepAge'");
    target.llSleepAge = Utils.castView(view, R.id.ll_sleep_age, "field 'llSleepAge'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_split2, "field 'viewSplit2'");
    // Same as viewSplit: view_split2 must exist under source, but any View class is accepted.
    target.viewSplit2 = view;
    view = Utils.findRequiredView(source, R.id.ll_weidenglu, "field 'llWeidenglu'");
    target.llWeidenglu = Utils.castView(view, R.id.ll_weidenglu, "field 'llWeidenglu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wujianyi, "field 'llWujianyi'");
    target.llWujianyi = Utils.castView(view, R.id.ll_wujianyi, "field 'llWujianyi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sleep_jianyi, "field 'llSleepJianyi'");
    target.llSleepJianyi = Utils.castView(view, R.id.ll_sleep_jianyi, "field 'llSleepJianyi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jianyi_tital, "field 'tvJianyiTital'");
    target.tvJianyiTital = Utils.castView(view, R.id.tv_jianyi_tital, "field 'tvJianyiTital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jianyi_content, "field 'tvJianyiContent'");
    target.tvJianyiContent = Utils.castView(view, R.id.tv_jianyi_content, "field 'tvJianyiContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    // cover must be the custom CoverFlowViewPager or a subclass of it.
    target.cover = Utils.castView(view, R.id.cover, "field 'cover'", CoverFlowViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pipeidu, "field 'tvPipeidu'");
    target.tvPipeidu = Utils.castView(view, R.id.tv_pipeidu, "field 'tvPipeidu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gengduo, "field 'tvGengduo'");
    target.tvGengduo = Utils.castView(view, R.id.tv_gengduo, "field 'tvGengduo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chunyu_yisheng, "field 'tvChunyuYs'");
    target.tvChunyuYs = Utils.castView(view, R.id.tv_chunyu_yisheng, "field 'tvChunyuYs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chunyu_yisheng1, "field 'tvChunyuYs1'");
    target.tvChunyuYs1 = Utils.castView(view, R.id.tv_chunyu_yisheng1, "field 'tvChunyuYs1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chunyu_yisheng2, "field 'tvChunyuYs2'");
    target.tvChunyuYs2 = Utils.castView(view, R.id.tv_chunyu_yisheng2, "field 'tvChunyuYs2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shopping, "field 'llShopping'");
    target.llShopping = Utils.castView(view, R.id.ll_shopping, "field 'llShopping'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sidv_osahs, "field 'sidvOsahs'");
    // sidv_osahs uses the same SleepInfoDreamView class as the three dream views above, under its
    // own id.
    target.sidvOsahs = Utils.castView(view, R.id.sidv_osahs, "field 'sidvOsahs'", SleepInfoDreamView.class);
    view = Utils.findRequiredView(source, R.id.share_parent, "field 'shareParent'");
    target.shareParent = Utils.castView(view, R.id.share_parent, "field 'shareParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.osaview, "field 'osaview'");
    // Last lookup; reaching the return means every field above was found and passed its class
    // check.
    target.osaview = Utils.castView(view, R.id.osaview, "field 'osaview'", OSAView.class);
    // This is the unbinder created at the start; the caller keeps it and calls unbind once when
    // the views should be released.
    return unbinder;
  }

  /**
   * Factory hook: bind uses whatever this returns, so a subclass binder can return a subclass of
   * InnerUnbinder whose unbind(T) clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Static nested class, so it holds no reference to the binder that made it, only to the target
   * activity through its own field.
   */
  protected static class InnerUnbinder<T extends com.brararen.idream.activity.SleepInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared and is what the guard in unbind checks.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so that the guard and the clearing of target always run; subclasses change what gets
     * cleared by overriding unbind(T) instead.
     */
    @Override
    public final void unbind() {
      // A second call finds target null and throws: for example bind, then unbind() clears the
      // fields and sets target to null, then a further unbind() throws IllegalStateException and
      // touches no fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing runs before target is dropped; if unbind(T) throws, target stays set, so a retry
      // reaches the clearing again rather than the guard.
      unbind(target);
      // After this the unbinder no longer keeps the activity reachable, even if the caller still
      // holds the unbinder.
      this.target = null;
    }

    /**
     * Sets every field that bind assigned back to null, in the same order as bind. Only the
     * activity's references change; nothing here alters the views or the layout. A field added to
     * bind must also be added here, or its reference survives unbind.
     */
    protected void unbind(T target) {
      // From here on, activity code that reads these fields gets null, so such reads must be
      // guarded or must not happen after unbinding.
      target.sv_sleep_info = null;
      target.rl_bar = null;
      target.ib_back = null;
      target.tv_date = null;
      target.ib_share = null;
      target.ll_sleep_info = null;
      target.mChart = null;
      target.tvStartSleepTime = null;
      target.tvStopSleepTime = null;
      target.tvSnail = null;
      target.tvSleepAge = null;
      target.tvSleepScore = null;
      target.iv_drink = null;
      target.iv_pressure = null;
      target.iv_eat = null;
      target.iv_sport = null;
      target.iv_tea = null;
      target.iv_strange = null;
      target.ll_drink = null;
      target.ll_pressure = null;
      target.ll_eat = null;
      target.ll_sport = null;
      target.ll_tea = null;
      target.ll_strange = null;
      target.tvDrink = null;
      target.tvPressure = null;
      target.tvEat = null;
      target.tvSport = null;
      target.tvTea = null;
      target.tvStrange = null;
      target.tv_good = null;
      target.tv_bad = null;
      target.tv_none = null;
      target.ll_good = null;
      target.ll_none = null;
      target.ll_bad = null;
      target.iv_good = null;
      target.iv_none = null;
      target.iv_bad = null;
      target.et_beizhu = null;
      target.tv_beizhu = null;
      target.sidv_dream_one = null;
      target.sidv_dream_two = null;
      target.sidv_dream_three = null;
      target.ivSunMoon = null;
      target.textView1 = null;
      target.textView2 = null;
      target.tvSleepBaifenbi = null;
      target.llEmptyData = null;
      target.viewpagerSleepanalysis = null;
      target.pagerDots = null;
      target.textView3 = null;
      target.ivSpringDream = null;
      target.tvSpringDream = null;
      target.llSpringDream = null;
      target.ivInsipid = null;
      target.tvInsipid = null;
      target.llInsipid = null;
      target.ivDangerous = null;
      target.tvDangerous = null;
      target.llDangerous = null;
      target.imgErcode = null;
      target.tvDateNotTransport = null;
      target.startGet = null;
      target.llNoreport = null;
      target.reportUi = null;
      target.viewSplit = null;
      target.llSleepAge = null;
      target.viewSplit2 = null;
      target.llWeidenglu = null;
      target.llWujianyi = null;
      target.llSleepJianyi = null;
      target.tvJianyiTital = null;
      target.tvJianyiContent = null;
      target.cover = null;
      target.tvName = null;
      target.tvPipeidu = null;
      target.tvGengduo = null;
      target.tvChunyuYs = null;
      target.tvChunyuYs1 = null;
      target.tvChunyuYs2 = null;
      target.llShopping = null;
      target.sidvOsahs = null;
      target.shareParent = null;
      // Last field; after this the target holds none of the views bind stored.
      target.osaview = null;
    }
  }
}
