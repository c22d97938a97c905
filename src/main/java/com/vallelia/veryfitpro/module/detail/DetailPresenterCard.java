/*
 * Builds the labels and chart pages for the sport, sleep and heart-rate detail cards. Each
 * getSportDetail*Data method takes a WeekMonthYearEnum period and a page index, fetches records
 * from DetailCachHelper through the matching week, month or year getter, and turns them into Dot
 * series with PageDataUtil. It appends those series to the caller's PageData and fills its six
 * summary strings. The field datas is shared scratch state that each of those calls overwrites.
 * getIndex counts the pages that the stored sport history spans, and getAvgMaxMinHeartValue
 * summarises a heart-rate page.
 */
package com.vallelia.veryfitpro.module.detail;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.customview.DetailChart.Dot;
import com.vallelia.veryfitpro.customview.DetailChart.PageData;
import com.vallelia.veryfitpro.customview.DetailDataShowView;
import com.vallelia.veryfitpro.customview.DetailDataShowView.DetailDataModel;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.PageDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据详情的Presenter，用于卡片初始化
 */
public class DetailPresenterCard extends BasePresenter {

  /**
   * The short MM/dd form is used for page titles. The yyyy/MM/dd form is used for full titles and
   * for the start date that getWeekSportData splits on "/".
   */
  SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM/dd");
  SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy/MM/dd");

  /**
   * Holds the summary numbers from the most recent PageDataUtil detail call. Each
   * getSportDetail*Data call replaces it before copying the values into pageData.datas, so nothing
   * useful carries over between calls.
   */
  private int[] datas;

  public DetailPresenterCard() {
    datas = null;
  }

  /**
   * Takes entries 0 to 2 of the week activity label array and gives them km, step and calorie
   * units and empty values. getInitmodleTwoDate uses entries 3 to 5 with the same units, so the
   * array needs at least six entries.
   */
  public DetailDataModel[] getInitmodleOneDate() {
    String[] strings;
    strings = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
    return new DetailDataShowView.DetailDataModel[]{
        new DetailDataShowView.DetailDataModel(strings[0], "", R.string.unit_km),
        new DetailDataShowView.DetailDataModel(strings[1], "", R.string.unit_step),
        new DetailDataShowView.DetailDataModel(strings[2], "", R.string.unit_calory)};
  }

  public DetailDataModel[] getInitmodleTwoDate() {
    String[] strings;
    strings = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
    return new DetailDataShowView.DetailDataModel[]{
        new DetailDataShowView.DetailDataModel(strings[3], "", R.string.unit_km),
        new DetailDataShowView.DetailDataModel(strings[4], "", R.string.unit_step),
        new DetailDataShowView.DetailDataModel(strings[5], "", R.string.unit_calory)};
  }

  /**
   * Only the DebugLog calls here record that loading started and the current time. The page set
   * itself comes entirely from PageDataUtil.
   */
  public CopyOnWriteArrayList<PageData> getFirstPageDatasOfWeek() {
    DebugLog.d("details---loadData----加载数据");
    DebugLog.d("获取系统时间1：" + System.currentTimeMillis());
    return PageDataUtil.getFirstPageDatas(WeekMonthYearEnum.WEEK, PageTypeEnum.SPORT, 1, null);
  }


  /**
   * Returns null when a case is not matched. SLEEP and HEARTRATE ignore wmye and use a single
   * label array for every period.
   */
  public String[] updateLables(PageTypeEnum pte, WeekMonthYearEnum wmye) {
    String[] labels = null;
    switch (pte) {
      case SPORT:
        switch (wmye) {
          case WEEK:
            labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_week_label);
            break;
          case MONTH:
            labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_month_label);
            break;
          case YEAR:
            labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_act_year_label);
            break;
          default:
            break;
        }
        break;
      case SLEEP:
        labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_sleep_label);
        break;
      case HEARTRATE:
        labels = IdoApp.getAppContext().getResources().getStringArray(R.array.detail_heart_label);
        break;
      default:
        break;
    }
    return labels;
  }

  //获取步数信息  targetCal  totalstepCount stepUnitDistance
  public List<ProHealthSport> getWeekHealthSport(int pageIndex) {
    return DetailCachHelper.getInstance().getWeekHealthSport(pageIndex);
  }

  public List<ProHealthSport> getMonthHealthSprort(int pageIndex) {
    // pageIndex is an offset added to the current month, and Calendar rolls the year over as
    // needed. For example, from March with pageIndex -3, the calendar lands on December of the
    // previous year. There Calendar.MONTH is 11, so count is 12.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MONTH, pageIndex);
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    // Calendar.MONTH is zero-based, so the +1 gives the 1 to 12 month number passed to the cache.
    int count = month + 1;
    return DetailCachHelper.getInstance().getMonthHealthSprort(year, count);
  }

  public List<ProHealthSport> getYearHealthSport(int pageIndex) {
    return DetailCachHelper.getInstance().getYearHealthSport(pageIndex);
  }

  //睡眠信息
  public List<ProHealthSleep> getWeekHealthSleep(int pageIndex) {
    return DetailCachHelper.getInstance().getWeekHealthSleep(pageIndex);
  }

  public List<ProHealthSleep> getMonthHealthSleep(int pageIndex) {
    // Uses the same month-offset arithmetic as getMonthHealthSprort, with the result going to the
    // sleep cache.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MONTH, pageIndex);
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int count = month + 1;
    return DetailCachHelper.getInstance().getMonthHealthSleep(year, count);
  }

  public List<ProHealthSleep> getYearHealthSleep(int pageIndex) {
    return DetailCachHelper.getInstance().getYearHealthSleep(pageIndex);
  }

  //心率信息
  public List<ProHealthHeartRate> getWeekHealthHeartRate(int pageIndex) {
    return DetailCachHelper.getInstance().getWeekHealthHeartRate(pageIndex);
  }

  public List<ProHealthHeartRate> getMonthHeartRate(int pageIndex) {
    // Uses the same month-offset arithmetic as getMonthHealthSprort, with the result going to the
    // heart-rate cache.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.MONTH, pageIndex);
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int count = month + 1;
    return DetailCachHelper.getInstance().getMonthHeartRate(year, count);
  }

  public List<ProHealthHeartRate> getYearHealthHeartRate(int pageIndex) {
    return DetailCachHelper.getInstance().getYearHealthHeartRate(pageIndex);
  }

  //获取最大值和最小值等信息
  public int[] getAvgMaxMinHeartValue(CopyOnWriteArrayList<PageData> datas) {
    // Reads only the first series of the first page, so the list must hold at least one page. The
    // result is {avg, max, min}, and zero dots count as missing readings. For example, dots 0, 70,
    // 80 give min 70, max 80 and a sum of 150 over two non-zero dots. That returns {75, 80, 70}.
    ArrayList<ArrayList<Dot>> dots = datas.get(0).dots;
    int[] integers = new int[3];
    // A page with no series yields {0, 0, 0}.
    if(dots.isEmpty()){
      return integers;
    }else{
      ArrayList<Dot> dotList = dots.get(0);
      if (dotList == null) {
        return integers;
      }
      int count = dotList.size();
      int nonZeroCount = 0;
      int min = 0;
      int max = 0;
      int avg = 0;
      for (int i = 0; i < count; i++) {
        if (dotList.get(i).data != 0) {
          nonZeroCount++;
        }
        // min is re-seeded while it is still 0, so leading zero dots do not pin the minimum at
        // zero. The later check also skips zeros.
        if (min == 0) {
          min = dotList.get(i).data;
        }
        if (max == 0) {
          max = dotList.get(i).data;
        }
        if (dotList.get(i).data < min && dotList.get(i).data != 0) {
          min = dotList.get(i).data;
        }
        if (dotList.get(i).data > max) {
          max = dotList.get(i).data;
        }
        avg += dotList.get(i).data;
      }
      // If every dot is zero, all three results are 0 and no division happens.
      if (nonZeroCount > 0) {
        integers[0] = avg / nonZeroCount;
        integers[1] = max;
        integers[2] = min;
      } else {
        integers[0] = 0;
        integers[1] = 0;
        integers[2] = 0;
      }
      return integers;
    }
  }

  public int getIndex(WeekMonthYearEnum wmye) {
    // Uses the records at year offset 0. The first element is taken as the newest and the last as
    // the oldest, so the code expects the list to be ordered newest first. With no records or only
    // one record, the result is 0.
    int index = 0;
    List<ProHealthSport> maxlist = getYearHealthSport(0);
    if (maxlist != null && maxlist.size() > 0) {
      ProHealthSport maxdate = maxlist.get(0);
      if (maxlist.size() > 1) {
        ProHealthSport minddate = maxlist.get(maxlist.size() - 1);
        switch (wmye) {
          case WEEK:
            // For weeks, the count adds the full week count of every year between the two records,
            // then adds the newest date's week number and subtracts the oldest date's. Example:
            // say TimeUtil reports week 10 for the newest date and week 50 for the oldest, one
            // year earlier, and that earlier year has 52 weeks. Then 52 + 10 - 50 = 12, and the +1
            // makes 13.
            int year = maxdate.getYear() - minddate.getYear();
            if (year > 0) {
              for (int i = 1; i <= year; i++) {
                int week = getMaxWeekNumOfYear(maxdate.getYear() - i);
                index += week;
              }
            }

            index += TimeUtil.getWeekOfYearMonthDay(maxdate.getYear(), maxdate.getMonth(), maxdate.getDay());
            index -= TimeUtil.getWeekOfYearMonthDay(minddate.getYear(), minddate.getMonth(), minddate.getDay());
            // When both dates share a week number in the same year, index stays 0, so that case
            // returns the same as having no data.
            if (index != 0) {
              index += 1;
            }
            break;
          case MONTH:
            index = TimeUtil.getMonthOfYearMonthDay(maxdate.getYear(), maxdate.getMonth(), minddate.getYear(), minddate.getMonth());
            break;
          case YEAR:
            index = TimeUtil.getYearOfYearMonthDay(maxdate.getYear(), minddate.getYear());
            break;
          default:
            break;
        }
      }
      return index;
    }
    return index;
  }

  public int getMaxWeekNumOfYear(int year) {
    // The last second of 31 December always falls in that year's final week under getWeeksOfYear's
    // rules, so its week number is the year's week count.
    Calendar calendar = new GregorianCalendar();
    calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);

    return getWeeksOfYear(calendar.getTime());
  }

  /**
   * 获取年的总周数
   *
   * @param date date
   * @return 总周数
   */
  public int getWeeksOfYear(Date date) {
    Calendar calendar = new GregorianCalendar();

    // 每周从周一开始
    calendar.setFirstDayOfWeek(Calendar.MONDAY);
    // 每周最少7天
    calendar.setMinimalDaysInFirstWeek(7);
    calendar.setTime(date);

    return calendar.get(Calendar.WEEK_OF_YEAR);
  }


  /**
   * Builds a fixed sample list without reading any stored data.
   */
  public CopyOnWriteArrayList<PageData> getModeDate() {
    CopyOnWriteArrayList<PageData> lists = new CopyOnWriteArrayList<>();
    // Only one PageData is created, before the loop. All ten list entries refer to it, and its
    // dots list ends with ten identical series.
    PageData pageData = new PageData();
    for (int j = 0; j < 10; j++) {
      pageData.allTitle = "2018/08/05-2018/08/11";
      pageData.title = "08/05-08/11";
      pageData.goal = "10000";
      pageData.lineValue = 0;
      ArrayList<Dot> dots = new ArrayList<>();
      for (int i = 0; i < 6; i++) {
        Dot dot = new Dot();
        // Even positions get 0 and odd positions get 3000 + i*5, which gives 3005, 3015 and 3025.
        if (i % 2 == 0) {
          dot.data = 0;
        } else {
          dot.data = 3000 + i * 5;
        }
        dot.date = (20180801 + i) + "";
        dots.add(dot);
      }
      if (pageData.dots != null) {
        pageData.dots.add(dots);
      } else {
        pageData.dots = new ArrayList<>();
        pageData.dots.add(dots);
      }

      String[] strings = new String[5];
      for (int i = 0; i < 5; i++) {
        // This is string concatenation, not addition, so the values are "10000", "100050",
        // "1000100" and so on.
        strings[i] = "1000" + 50 * i;
      }
      pageData.datas = strings;
      pageData.symbols = new String[]{"步数"};
      lists.add(pageData);
    }
    return lists;
  }

  //获取运动界面数据
  public PageData getSportDetailData(WeekMonthYearEnum wmye, PageData pageData, int index) {
    // Appends exactly one step series to pageData.dots, so the caller must supply a PageData whose
    // dots list is not null. The summary array always has six slots. If PageDataUtil returns null
    // or an empty result, all six stay null.
    switch (wmye) {
      case WEEK:
        pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
        pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
        List<ProHealthSport> maxlist = getWeekHealthSport(index);
        ArrayList<Dot> maxdots = PageDataUtil.getWeekSportData(maxlist, index);
        pageData.dots.add(maxdots);

        datas = PageDataUtil.getSportDetailData(maxlist);
        pageData.datas = new String[6];
        if (datas != null && datas.length > 0) {
          for (int i = 0; i < datas.length; i++) {
            // Positions 0 and 3 are divided by 1000 as floats, for example 2500 becomes "2.5".
            // They match the km-unit models at positions 0 and 3 of the week label models.
            if (i == 0 || i == 3) {
              pageData.datas[i] = (float) datas[i] / 1000 + "";
            } else {
              pageData.datas[i] = datas[i] + "";
            }
          }
        }
        break;
      case MONTH:
        // The month titles come from the current month number plus the page offset. The year
        // titles follow the same pattern with the current year.
        int s = TimeUtil.getCurrentMonth() + index;
        pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, s);
        pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, s);

        List<ProHealthSport> monthsport = getMonthHealthSprort(index);
        ArrayList<Dot> monthdots = PageDataUtil.getMonthSportData(monthsport, index);
        pageData.dots.add(monthdots);

        datas = PageDataUtil.getSportDetailData(monthsport);
        pageData.datas = new String[6];
        if (datas != null && datas.length > 0) {
          for (int i = 0; i < datas.length; i++) {
            if (i == 0 || i == 3) {
              pageData.datas[i] = (float) datas[i] / 1000 + "";
            } else {
              pageData.datas[i] = datas[i] + "";
            }
          }
        }
        break;
      case YEAR:
        pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
        pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);

        List<ProHealthSport> yearsportlist = getYearHealthSport(index);
        ArrayList<Dot> yearDots = PageDataUtil.getEveryMonthTotalSteps(yearsportlist);
        pageData.dots.add(yearDots);

        datas = PageDataUtil.getSportDetailData(getYearHealthSport(index));
        pageData.datas = new String[6];
        if (datas != null && datas.length > 0) {
          for (int i = 0; i < datas.length; i++) {
            if (i == 0 || i == 3) {
              pageData.datas[i] = (float) datas[i] / 1000 + "";
            } else {
              pageData.datas[i] = datas[i] + "";
            }
          }
        }
        break;
      default:
        break;
    }
    return pageData;
  }

  //获取睡眠信息数据
  public PageData getSportDetailSleeData(WeekMonthYearEnum wmye, PageData pageData, int index) {
    // Appends three series in the fixed order total, deep, light, so those are indices 0, 1 and 2
    // of pageData.dots for sleep pages. Summary values are copied as plain integers with no
    // scaling.
    switch (wmye) {
      case WEEK:
        pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
        pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
        List<ProHealthSleep> maxlist = getWeekHealthSleep(index);
        pageData.dots.add(PageDataUtil.getTotalSleepData(maxlist, index));  //添加总睡眠
        pageData.dots.add(PageDataUtil.getDeepSleepData(maxlist, index));  //添加深睡眠
        pageData.dots.add(PageDataUtil.getLightSleepData(maxlist, index));  //添加浅睡眠

        datas = PageDataUtil.getSleepDetailData(maxlist);
        pageData.datas = new String[6];
        if (datas != null && datas.length > 0) {
          for (int i = 0; i < datas.length; i++) {
            pageData.datas[i] = datas[i] + "";
          }
        }
        break;
      case MONTH:
        int s = TimeUtil.getCurrentMonth() + index;
        pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, s);
        pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, s);
        List<ProHealthSleep> monthsleeplist = getMonthHealthSleep(index);
        ArrayList<Dot> total_data = PageDataUtil.getMonthTotalSleepData(monthsleeplist, index);
        pageData.dots.add(total_data);  //添加总睡眠
        ArrayList<Dot> deep_data = PageDataUtil.getMonthDeepSleepData(monthsleeplist, index);
        pageData.dots.add(deep_data);  //添加深睡眠
        ArrayList<Dot> light_data = PageDataUtil.getMonthLightSleepData(monthsleeplist, index);
        pageData.dots.add(light_data);  //添加浅睡眠

        datas = PageDataUtil.getSleepDetailData(monthsleeplist);
        pageData.datas = new String[6];
        if (datas != null && datas.length > 0) {
          for (int i = 0; i < datas.length; i++) {
            pageData.datas[i] = datas[i] + "";
          }
        }

        break;
      case YEAR:
        pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
        pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
        List<ProHealthSleep> yearsleeplist = getYearHealthSleep(index);
        ArrayList<Dot> yearTotaldots = PageDataUtil.getEveryMonthTotalSleep(yearsleeplist);
        pageData.dots.add(yearTotaldots);
        ArrayList<Dot> yearDeepdots = PageDataUtil.getEveryMonthDeepSleep(yearsleeplist);
        pageData.dots.add(yearDeepdots);
        ArrayList<Dot> yearLightdots = PageDataUtil.getEveryMonthLightSleep(yearsleeplist);
        pageData.dots.add(yearLightdots);

        datas = PageDataUtil.getSleepDetailData(yearsleeplist);
        pageData.datas = new String[6];
        if (datas != null && datas.length > 0) {
          for (int i = 0; i < datas.length; i++) {
            pageData.datas[i] = datas[i] + "";
          }
        }
        break;
      default:
        break;
    }
    return pageData;
  }


  //获取心率信息数据
  public PageData getSportDetailHeartData(WeekMonthYearEnum wmye, PageData pageData, int index) {
    // Appends one heart-rate series per call. getHeartRateDetailData also receives the period, so
    // the summary it returns depends on wmye.
    switch (wmye) {
      case WEEK:
        pageData.title = TimeUtil.getDayHistoryWeek(dateFormat1, index);
        pageData.allTitle = TimeUtil.getDayHistoryWeek(dateFormat5, index);
        List<ProHealthHeartRate> maxlist = getWeekHealthHeartRate(index);
        ArrayList<Dot> maxdots = PageDataUtil.getHeartRateData(maxlist, index);
        pageData.dots.add(maxdots);

        datas = PageDataUtil.getHeartRateDetailData(maxlist, wmye);
        pageData.datas = new String[6];
        for (int i = 0; i < datas.length; i++) {
          pageData.datas[i] = datas[i] + "";
        }
        break;
      case MONTH:
        int s = TimeUtil.getCurrentMonth() + index;
        pageData.title = TimeUtil.getDayHistoryMonth(dateFormat1, s);
        pageData.allTitle = TimeUtil.getDayHistoryMonth(dateFormat5, s);
        pageData.dots.add(PageDataUtil.getMonthHeartRateData(getMonthHeartRate(index), index));

        datas = PageDataUtil.getHeartRateDetailData(getMonthHeartRate(index), wmye);
        pageData.datas = new String[6];
        for (int i = 0; i < datas.length; i++) {
          pageData.datas[i] = datas[i] + "";
        }
        break;
      case YEAR:
        pageData.title = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
        pageData.allTitle = TimeUtil.getDayHistoryYear(TimeUtil.getCurrentYear() + index);
        pageData.dots.add(PageDataUtil.getEveryMonthTotalHeartRate(getYearHealthHeartRate(index)));
        datas = PageDataUtil.getHeartRateDetailData(getYearHealthHeartRate(index), wmye);
        pageData.datas = new String[6];
        if (datas != null && datas.length > 0) {
          for (int i = 0; i < datas.length; i++) {
            pageData.datas[i] = datas[i] + "";
          }
        }
        break;
      default:
        break;
    }
    return pageData;
  }


  /**
   * 按天统计一周七天的总步数
   */
  public ArrayList<Dot> getWeekSportData(List<ProHealthSport> maxlist) {
    // Sums daily step totals into seven Dot entries, one per day starting from the computed start
    // date. Returns null when the list is null or empty.
    if (maxlist != null && maxlist.size() > 0) {
      String startDate = "";
      // Because this is fixed at 1, the switch always takes the case-1 branch and the start date
      // comes from getSundayPreviousWeek.
      int currentWeekOFYear = 1;
      switch (currentWeekOFYear) {
        case 0:
          startDate = TimeUtil.getSaturdayPreviousWeek(dateFormat5, 0);
          break;
        case 1:
          startDate = TimeUtil.getSundayPreviousWeek(dateFormat5, 0);
          break;
        case 2:
          startDate = TimeUtil.getMondayThisWeek(dateFormat5, 0);
          break;
        default:
          break;
      }

      int[] steps = new int[7];

      int[] years = new int[7];
      int[] months = new int[7];
      int[] days = new int[7];

      String[] datas = new String[7];
      String[] year_month_day = startDate.split("/");//日期
      int year = Integer.parseInt(year_month_day[0]);
      int month = Integer.parseInt(year_month_day[1]);
      int day = Integer.parseInt(year_month_day[2]);
      TimeUtil.getDayMonthOfCurrentYear();
      // Overflow past the start month's length wraps into the next month. For example, with a
      // 30-day month and start day 28, the fourth day is 31, which becomes month+1, day 31 % 30 =
      // 1. December wraps to month 13 % 12 = 1 of the next year.
      int currentday = TimeUtil.getDaysByYearMonth(year, month);
      for (int i = 0; i < 7; i++) {
        days[i] = day + i;
        months[i] = month;
        years[i] = year;
        if (days[i] > currentday) {
          months[i] = month + 1;
          if (months[i] > 12) {
            months[i] = months[i] % 12;
            years[i] = year + 1;
          }
          days[i] = days[i] % currentday;
        }
        datas[i] = PageDataUtil.getYearMonthDay(years[i], months[i], days[i]);
      }

      ArrayList<Dot> dots = new ArrayList<>();
      for (int i = 0; i < maxlist.size(); i++) {
        ProHealthSport proHealthSport = maxlist.get(i);
        // Builds the key from the year followed by the zero-padded month and day, so month 3
        // becomes "03". A record counts only if this string equals the key from
        // PageDataUtil.getYearMonthDay. Several records on the same day add together.
        String currentData = proHealthSport.getYear() + String.format("%02d", proHealthSport.getMonth()) + String.format("%02d", proHealthSport.getDay());
        for (int j = 0; j < datas.length; j++) {
          if (datas[j].equals(currentData)) {
            steps[j] += proHealthSport.getTotalStepCount();
          }
        }
        DebugLog.d("获取星期的第几天" + steps);
      }
      //赋值操作
      for (int i = 0; i < steps.length; i++) {
        Dot dot = new Dot();
        dot.data = steps[i];
        dot.date = datas[i];
        dots.add(dot);
      }
      return dots;
    }
    return null;
  }
}
