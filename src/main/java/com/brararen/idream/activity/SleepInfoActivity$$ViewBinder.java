package com.brararen.idream.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Binds the views of a SleepInfoActivity layout into the activity's fields and hands back an
 * Unbinder that clears them again. The target fields must be reachable from this package, so they
 * cannot be private.
 */
public class SleepInfoActivity$$ViewBinder<T extends com.brararen.idream.activity.SleepInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but only returned once every field has been set.
    // If a lookup throws partway, the fields bound so far stay assigned and nothing is returned
    // that could clear them.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair looks the view up by id, then casts it to the declared type of the field. The view
    // variable is reused for every pair, so only the assignment just after each lookup may read
    // it.
    view = finder.findRequiredView(source, R.id.sv_sleep_info, "field 'sv_sleep_info'");
    target.sv_sleep_info = finder.castView(view, R.id.sv_sleep_info, "field 'sv_sleep_info'");
    view = finder.findRequiredView(source, R.id.rl_bar, "field 'rl_bar'");
    target.rl_bar = finder.castView(view, R.id.rl_bar, "field 'rl_bar'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.ib_back, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.ib_share, "field 'ib_share'");
    target.ib_share = finder.castView(view, R.id.ib_share, "field 'ib_share'");
    view = finder.findRequiredView(source, R.id.ll_sleep_info, "field 'll_sleep_info'");
    target.ll_sleep_info = finder.castView(view, R.id.ll_sleep_info, "field 'll_sleep_info'");
    // The field name and the id differ here, so renaming one does not rename the other. The
    // description follows the field.
    view = finder.findRequiredView(source, R.id.barchart_sleepinfo, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.barchart_sleepinfo, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'");
    target.tvStartSleepTime = finder.castView(view, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'");
    view = finder.findRequiredView(source, R.id.tv_stop_sleep_time, "field 'tvStopSleepTime'");
    target.tvStopSleepTime = finder.castView(view, R.id.tv_stop_sleep_time, "field 'tvStopSleepTime'");
    view = finder.findRequiredView(source, R.id.tv_snail, "field 'tvSnail'");
    target.tvSnail = finder.castView(view, R.id.tv_snail, "field 'tvSnail'");
    view = finder.findRequiredView(source, R.id.tv_sleep_age, "field 'tvSleepAge'");
    target.tvSleepAge = finder.castView(view, R.id.tv_sleep_age, "field 'tvSleepAge'");
    view = finder.findRequiredView(source, R.id.tv_sleep_score, "field 'tvSleepScore'");
    target.tvSleepScore = finder.castView(view, R.id.tv_sleep_score, "field 'tvSleepScore'");
    view = finder.findRequiredView(source, R.id.iv_drink, "field 'iv_drink'");
    target.iv_drink = finder.castView(view, R.id.iv_drink, "field 'iv_drink'");
    view = finder.findRequiredView(source, R.id.iv_pressure, "field 'iv_pressure'");
    target.iv_pressure = finder.castView(view, R.id.iv_pressure, "field 'iv_pressure'");
    view = finder.findRequiredView(source, R.id.iv_eat, "field 'iv_eat'");
    target.iv_eat = finder.castView(view, R.id.iv_eat, "field 'iv_eat'");
    view = finder.findRequiredView(source, R.id.iv_sport, "field 'iv_sport'");
    target.iv_sport = finder.castView(view, R.id.iv_sport, "field 'iv_sport'");
    view = finder.findRequiredView(source, R.id.iv_tea, "field 'iv_tea'");
    target.iv_tea = finder.castView(view, R.id.iv_tea, "field 'iv_tea'");
    view = finder.findRequiredView(source, R.id.iv_strange, "field 'iv_strange'");
    target.iv_strange = finder.castView(view, R.id.iv_strange, "field 'iv_strange'");
    view = finder.findRequiredView(source, R.id.ll_drink, "field 'll_drink'");
    target.ll_drink = finder.castView(view, R.id.ll_drink, "field 'll_drink'");
    view = finder.findRequiredView(source, R.id.ll_pressure, "field 'll_pressure'");
    target.ll_pressure = finder.castView(view, R.id.ll_pressure, "field 'll_pressure'");
    view = finder.findRequiredView(source, R.id.ll_eat, "field 'll_eat'");
    target.ll_eat = finder.castView(view, R.id.ll_eat, "field 'll_eat'");
    view = finder.findRequiredView(source, R.id.ll_sport, "field 'll_sport'");
    target.ll_sport = finder.castView(view, R.id.ll_sport, "field 'll_sport'");
    view = finder.findRequiredView(source, R.id.ll_tea, "field 'll_tea'");
    target.ll_tea = finder.castView(view, R.id.ll_tea, "field 'll_tea'");
    view = finder.findRequiredView(source, R.id.ll_strange, "field 'll_strange'");
    target.ll_strange = finder.castView(view, R.id.ll_strange, "field 'll_strange'");
    view = finder.findRequiredView(source, R.id.tv_drink, "field 'tvDrink'");
    target.tvDrink = finder.castView(view, R.id.tv_drink, "field 'tvDrink'");
    view = finder.findRequiredView(source, R.id.tv_pressure, "field 'tvPressure'");
    target.tvPressure = finder.castView(view, R.id.tv_pressure, "field 'tvPressure'");
    view = finder.findRequiredView(source, R.id.tv_eat, "field 'tvEat'");
    target.tvEat = finder.castView(view, R.id.tv_eat, "field 'tvEat'");
    view = finder.findRequiredView(source, R.id.tv_sport, "field 'tvSport'");
    target.tvSport = finder.castView(view, R.id.tv_sport, "field 'tvSport'");
    view = finder.findRequiredView(source, R.id.tv_tea, "field 'tvTea'");
    target.tvTea = finder.castView(view, R.id.tv_tea, "field 'tvTea'");
    view = finder.findRequiredView(source, R.id.tv_strange, "field 'tvStrange'");
    target.tvStrange = finder.castView(view, R.id.tv_strange, "field 'tvStrange'");
    view = finder.findRequiredView(source, R.id.tv_good, "field 'tv_good'");
    target.tv_good = finder.castView(view, R.id.tv_good, "field 'tv_good'");
    view = finder.findRequiredView(source, R.id.tv_bad, "field 'tv_bad'");
    target.tv_bad = finder.castView(view, R.id.tv_bad, "field 'tv_bad'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tv_none'");
    target.tv_none = finder.castView(view, R.id.tv_none, "field 'tv_none'");
    view = finder.findRequiredView(source, R.id.ll_good, "field 'll_good'");
    target.ll_good = finder.castView(view, R.id.ll_good, "field 'll_good'");
    view = finder.findRequiredView(source, R.id.ll_none, "field 'll_none'");
    target.ll_none = finder.castView(view, R.id.ll_none, "field 'll_none'");
    view = finder.findRequiredView(source, R.id.ll_bad, "field 'll_bad'");
    target.ll_bad = finder.castView(view, R.id.ll_bad, "field 'll_bad'");
    view = finder.findRequiredView(source, R.id.iv_good, "field 'iv_good'");
    target.iv_good = finder.castView(view, R.id.iv_good, "field 'iv_good'");
    view = finder.findRequiredView(source, R.id.iv_none, "field 'iv_none'");
    target.iv_none = finder.castView(view, R.id.iv_none, "field 'iv_none'");
    view = finder.findRequiredView(source, R.id.iv_bad, "field 'iv_bad'");
    target.iv_bad = finder.castView(view, R.id.iv_bad, "field 'iv_bad'");
    view = finder.findRequiredView(source, R.id.et_beizhu, "field 'et_beizhu'");
    target.et_beizhu = finder.castView(view, R.id.et_beizhu, "field 'et_beizhu'");
    view = finder.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu'");
    target.tv_beizhu = finder.castView(view, R.id.tv_beizhu, "field 'tv_beizhu'");
    view = finder.findRequiredView(source, R.id.sidv_dream_one, "field 'sidv_dream_one'");
    target.sidv_dream_one = finder.castView(view, R.id.sidv_dream_one, "field 'sidv_dream_one'");
    view = finder.findRequiredView(source, R.id.sidv_dream_two, "field 'sidv_dream_two'");
    target.sidv_dream_two = finder.castView(view, R.id.sidv_dream_two, "field 'sidv_dream_two'");
    view = finder.findRequiredView(source, R.id.sidv_dream_three, "field 'sidv_dream_three'");
    target.sidv_dream_three = finder.castView(view, R.id.sidv_dream_three, "field 'sidv_dream_three'");
    view = finder.findRequiredView(source, R.id.iv_sun_moon, "field 'ivSunMoon'");
    target.ivSunMoon = finder.castView(view, R.id.iv_sun_moon, "field 'ivSunMoon'");
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.tv_sleep_baifenbi, "field 'tvSleepBaifenbi'");
    target.tvSleepBaifenbi = finder.castView(view, R.id.tv_sleep_baifenbi, "field 'tvSleepBaifenbi'");
    view = finder.findRequiredView(source, R.id.ll_empty_data, "field 'llEmptyData'");
    target.llEmptyData = finder.castView(view, R.id.ll_empty_data, "field 'llEmptyData'");
    view = finder.findRequiredView(source, R.id.viewpager_sleepanalysis, "field 'viewpagerSleepanalysis'");
    target.viewpagerSleepanalysis = finder.castView(view, R.id.viewpager_sleepanalysis, "field 'viewpagerSleepanalysis'");
    view = finder.findRequiredView(source, R.id.pager_dots, "field 'pagerDots'");
    target.pagerDots = finder.castView(view, R.id.pager_dots, "field 'pagerDots'");
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.iv_spring_dream, "field 'ivSpringDream'");
    target.ivSpringDream = finder.castView(view, R.id.iv_spring_dream, "field 'ivSpringDream'");
    view = finder.findRequiredView(source, R.id.tv_spring_dream, "field 'tvSpringDream'");
    target.tvSpringDream = finder.castView(view, R.id.tv_spring_dream, "field 'tvSpringDream'");
    view = finder.findRequiredView(source, R.id.ll_spring_dream, "field 'llSpringDream'");
    target.llSpringDream = finder.castView(view, R.id.ll_spring_dream, "field 'llSpringDream'");
    view = finder.findRequiredView(source, R.id.iv_insipid, "field 'ivInsipid'");
    target.ivInsipid = finder.castView(view, R.id.iv_insipid, "field 'ivInsipid'");
    view = finder.findRequiredView(source, R.id.tv_insipid, "field 'tvInsipid'");
    target.tvInsipid = finder.castView(view, R.id.tv_insipid, "field 'tvInsipid'");
    view = finder.findRequiredView(source, R.id.ll_insipid, "field 'llInsipid'");
    target.llInsipid = finder.castView(view, R.id.ll_insipid, "field 'llInsipid'");
    view = finder.findRequiredView(source, R.id.iv_dangerous, "field 'ivDangerous'");
    target.ivDangerous = finder.castView(view, R.id.iv_dangerous, "field 'ivDangerous'");
    view = finder.findRequiredView(source, R.id.tv_dangerous, "field 'tvDangerous'");
    target.tvDangerous = finder.castView(view, R.id.tv_dangerous, "field 'tvDangerous'");
    view = finder.findRequiredView(source, R.id.ll_dangerous, "field 'llDangerous'");
    target.llDangerous = finder.castView(view, R.id.ll_dangerous, "field 'llDangerous'");
    view = finder.findRequiredView(source, R.id.img_ercode, "field 'imgErcode'");
    target.imgErcode = finder.castView(view, R.id.img_ercode, "field 'imgErcode'");
    view = finder.findRequiredView(source, R.id.tv_date_not_transport, "field 'tvDateNotTransport'");
    target.tvDateNotTransport = finder.castView(view, R.id.tv_date_not_transport, "field 'tvDateNotTransport'");
    view = finder.findRequiredView(source, R.id.start_get, "field 'startGet'");
    target.startGet = finder.castView(view, R.id.start_get, "field 'startGet'");
    view = finder.findRequiredView(source, R.id.ll_noreport, "field 'llNoreport'");
    target.llNoreport = finder.castView(view, R.id.ll_noreport, "field 'llNoreport'");
    view = finder.findRequiredView(source, R.id.report_ui, "field 'reportUi'");
    target.reportUi = finder.castView(view, R.id.report_ui, "field 'reportUi'");
    // No castView here: the view is stored as returned, which only compiles while the field is
    // declared with a type a plain View can be assigned to. Narrowing the field type needs a cast
    // like the other pairs.
    view = finder.findRequiredView(source, R.id.view_split, "field 'viewSplit'");
    target.viewSplit = view;
    view = finder.findRequiredView(source, R.id.ll_sleep_age, "field 'llSleepAge'");
    target.llSleepAge = finder.castView(view, R.id.ll_sleep_age, "field 'llSleepAge'");
    // Same as viewSplit: stored without a cast, so the field type must accept a plain View.
    view = finder.findRequiredView(source, R.id.view_split2, "field 'viewSplit2'");
    target.viewSplit2 = view;
    view = finder.findRequiredView(source, R.id.ll_weidenglu, "field 'llWeidenglu'");
    target.llWeidenglu = finder.castView(view, R.id.ll_weidenglu, "field 'llWeidenglu'");
    view = finder.findRequiredView(source, R.id.ll_wujianyi, "field 'llWujianyi'");
    target.llWujianyi = finder.castView(view, R.id.ll_wujianyi, "field 'llWujianyi'");
    view = finder.findRequiredView(source, R.id.ll_sleep_jianyi, "field 'llSleepJianyi'");
    target.llSleepJianyi = finder.castView(view, R.id.ll_sleep_jianyi, "field 'llSleepJianyi'");
    view = finder.findRequiredView(source, R.id.tv_jianyi_tital, "field 'tvJianyiTital'");
    target.tvJianyiTital = finder.castView(view, R.id.tv_jianyi_tital, "field 'tvJianyiTital'");
    view = finder.findRequiredView(source, R.id.tv_jianyi_content, "field 'tvJianyiContent'");
    target.tvJianyiContent = finder.castView(view, R.id.tv_jianyi_content, "field 'tvJianyiContent'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_pipeidu, "field 'tvPipeidu'");
    target.tvPipeidu = finder.castView(view, R.id.tv_pipeidu, "field 'tvPipeidu'");
    view = finder.findRequiredView(source, R.id.tv_gengduo, "field 'tvGengduo'");
    target.tvGengduo = finder.castView(view, R.id.tv_gengduo, "field 'tvGengduo'");
    view = finder.findRequiredView(source, R.id.tv_chunyu_yisheng, "field 'tvChunyuYs'");
    target.tvChunyuYs = finder.castView(view, R.id.tv_chunyu_yisheng, "field 'tvChunyuYs'");
    view = finder.findRequiredView(source, R.id.tv_chunyu_yisheng1, "field 'tvChunyuYs1'");
    target.tvChunyuYs1 = finder.castView(view, R.id.tv_chunyu_yisheng1, "field 'tvChunyuYs1'");
    view = finder.findRequiredView(source, R.id.tv_chunyu_yisheng2, "field 'tvChunyuYs2'");
    target.tvChunyuYs2 = finder.castView(view, R.id.tv_chunyu_yisheng2, "field 'tvChunyuYs2'");
    view = finder.findRequiredView(source, R.id.ll_shopping, "field 'llShopping'");
    target.llShopping = finder.castView(view, R.id.ll_shopping, "field 'llShopping'");
    view = finder.findRequiredView(source, R.id.sidv_osahs, "field 'sidvOsahs'");
    target.sidvOsahs = finder.castView(view, R.id.sidv_osahs, "field 'sidvOsahs'");
    view = finder.findRequiredView(source, R.id.share_parent, "field 'shareParent'");
    target.shareParent = finder.castView(view, R.id.share_parent, "field 'shareParent'");
    view = finder.findRequiredView(source, R.id.osaview, "field 'osaview'");
    target.osaview = finder.castView(view, R.id.osaview, "field 'osaview'");
    // Reached only when every required view was found and cast; from here on, all fields above are
    // non-null.
    return unbinder;
  }

  /**
   * Kept as a separate protected hook so a subclass binder can return its own InnerUnbinder that
   * also clears fields it adds. It is called once per bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind() runs. It is single use: the first unbind() clears the
   * fields and drops the reference, and a second call fails.
   */
  protected static class InnerUnbinder<T extends com.brararen.idream.activity.SleepInfoActivity> implements Unbinder {
    private T target;

    /**
     * Target is stored as given. Passing null would make the first unbind() throw as though
     * bindings were already cleared.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind(), or one on an unbinder built with a null target, is reported instead of
      // being ignored. Callers that may unbind twice have to track that themselves.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before the reference is dropped, so if clearing throws, target stays set and unbind()
      // can be called again.
      unbind(target);
      // Dropping the reference lets the activity be collected even if this unbinder is still held
      // somewhere. It also arms the check above against repeat calls.
      this.target = null;
    }

    /**
     * Sets every field assigned in bind back to null so the activity no longer holds its views.
     * This list must stay in step with bind: a field bound there but missing here keeps its view
     * alive after unbind. Once this has run, any code that still touches these fields gets a
     * NullPointerException rather than a stale view. A subclass that overrides this should call it
     * as well, or the fields listed here stay set.
     */
    protected void unbind(T target) {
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
      // Cleared like the others even though it was stored without a cast. Both View-typed fields
      // still hold a reference to a layout view.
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
      target.osaview = null;
    }
  }
}
