/*
 * Fills StatisticsFragment's seven view fields by required lookup through the Finder, failing on a
 * missing or mistyped view, and clears them in unbind. A second unbind throws because target is
 * null by then. The fragment's WebView callbacks test for the nulled webview and progressBar
 * fields, so their null checks depend on this class.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class StatisticsFragment_ViewBinding<T extends StatisticsFragment> implements Unbinder {
  protected T target;

  public StatisticsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.llyStatisticsStudentPersonal = finder.findRequiredViewAsType(source, R.id.lly_statistics_student_personal, "field 'llyStatisticsStudentPersonal'", LinearLayout.class);
    target.llyStatisticsCourseScore = finder.findRequiredViewAsType(source, R.id.lly_statistics_course_score, "field 'llyStatisticsCourseScore'", LinearLayout.class);
    target.llyStatisticsAnalyse = finder.findRequiredViewAsType(source, R.id.lly_statistics_analyse, "field 'llyStatisticsAnalyse'", LinearLayout.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.lineWebView = finder.findRequiredViewAsType(source, R.id.line_web_view, "field 'lineWebView'", LinearLayout.class);
    target.lineTeacher = finder.findRequiredViewAsType(source, R.id.line_teacher, "field 'lineTeacher'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that is already cleared; throwing makes a double unbind
    // visible instead of letting it pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyStatisticsStudentPersonal = null;
    target.llyStatisticsCourseScore = null;
    target.llyStatisticsAnalyse = null;
    target.progressBar = null;
    target.webview = null;
    target.lineWebView = null;
    target.lineTeacher = null;

    this.target = null;
  }
}
