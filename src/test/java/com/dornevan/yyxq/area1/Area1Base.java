package com.dornevan.yyxq.area1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dornevan.yyxq.AppTestBase;

import java.util.function.BooleanSupplier;

/** Helpers of the catalogue tests: lists laid out so their rows exist, and waiting for worker threads. */
abstract class Area1Base extends AppTestBase {

    /** Lays a list out tall enough for all its rows and returns its row count. */
    static int rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : list.getChildCount();
    }

    /** Row i of a list laid out by rows(). */
    static View row(ViewGroup list, int i) {
        rows(list);
        return list instanceof RecyclerView ? ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView : list.getChildAt(i);
    }

    /** Settles until the condition holds (answers handed over by the screens' own threads), at most 10 s. */
    void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        settle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            settle();
        }
    }
}
