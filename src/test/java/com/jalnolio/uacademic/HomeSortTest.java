package com.jalnolio.uacademic;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.HomeSortFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's home: the drill-down class → course → task → step → index score. */
public class HomeSortTest extends AppTestCase {

    @Test
    public void drillDown() {
        MainActivity main = signIn(TEACHER);
        View home = main.homeSortFragment.getView();
        ListView right = (ListView) home.findViewById(R.id.right_sort);
        System.out.println("classes " + waitRows(right, "软件技术1班"));
    }

    static List<String> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    static List<String> waitRows(final ListView list, final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).contains(text);
            }
        });
        return rows(list);
    }
}
