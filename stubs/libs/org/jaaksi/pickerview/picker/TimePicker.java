// Stand-in for the pickerview library's (org.jaaksi, 1.x API) TimePicker: picks a time inside a range, one column per
// requested field (year 1, month 2, day 4, hour 8, minute 16), minutes on a grid; confirm hands the time back.
package org.jaaksi.pickerview.picker;

import android.content.Context;

import org.jaaksi.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePicker extends BasePicker {

    private static final int[] FIELDS = {1, 2, 4, 8, 16};

    public interface OnTimeSelectListener {
        void onTimeSelect(TimePicker picker, Date date);
    }

    /** Label of item position (value num) of the column of type. */
    public interface Formatter {
        CharSequence format(TimePicker picker, int type, int position, int num);
    }

    public static class DefaultFormatter implements Formatter {
        @Override
        public CharSequence format(TimePicker picker, int type, int position, int num) {
            switch (type) {
                case 1:
                    return num + "年";
                case 2:
                    return num + "月";
                case 4:
                    return num + "日";
                case 8:
                    return num + "时";
                default:
                    return num + "分";
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final int type;
        private final OnTimeSelectListener listener;
        private long start;
        private long end;
        private int minuteOffset = 1;
        private Interceptor interceptor;
        private Formatter formatter = new DefaultFormatter();

        public Builder(Context context, int type, OnTimeSelectListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
            start = System.currentTimeMillis();
            end = start + 365L * 24 * 60 * 60 * 1000;
        }

        public Builder setRangDate(long start, long end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** Minutes offered: 0, offset, 2 * offset ... within each hour. */
        public Builder setTimeMinuteOffset(int offset) {
            minuteOffset = Math.max(1, Math.min(60, offset));
            return this;
        }

        public Builder setInterceptor(Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setFormatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public TimePicker create() {
            return new TimePicker(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final Formatter formatter;
    private final List<Integer> columnTypes = new ArrayList<>();
    private final List<PickerView> columns = new ArrayList<>();
    // Every time the picker can answer, ascending.
    private final List<Long> choices = new ArrayList<>();
    private long selectedTime;

    private TimePicker(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        formatter = builder.formatter;
        int unit = 0;
        for (int field : FIELDS) {
            if ((builder.type & field) != 0) {
                unit = field;
                final int column = columnTypes.size();
                columnTypes.add(field);
                PickerView pickerView = addPicker(field, builder.interceptor);
                pickerView.setOnSelectedListener(new PickerView.OnSelectedListener() {
                    @Override
                    public void onSelected(PickerView view, int position) {
                        selectInColumn(column, position);
                    }
                });
                columns.add(pickerView);
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(truncate(builder.start, unit == 16 ? 8 : unit));
        while (c.getTimeInMillis() <= builder.end && unit != 0) {
            if (c.getTimeInMillis() >= builder.start) {
                choices.add(c.getTimeInMillis());
            }
            step(c, unit, builder.minuteOffset);
        }
        selectedTime = choices.isEmpty() ? builder.start : choices.get(0);
        refresh();
    }

    /** Selects the offered time nearest to millis (the first one after it, else the last). */
    public void setSelectedDate(long millis) {
        if (choices.isEmpty()) {
            return;
        }
        selectedTime = choices.get(choices.size() - 1);
        for (long choice : choices) {
            if (choice >= millis) {
                selectedTime = choice;
                break;
            }
        }
        refresh();
    }

    @Override
    protected void onConfirm() {
        if (listener != null && !choices.isEmpty()) {
            listener.onTimeSelect(this, new Date(selectedTime));
        }
    }

    private void selectInColumn(int column, int position) {
        int type = columnTypes.get(column);
        long key = columnValues(column).get(position);
        long offset = selectedTime - truncate(selectedTime, type);
        Long best = null;
        for (long choice : choices) {
            if (truncate(choice, type) == key
                    && (best == null || Math.abs(choice - key - offset) < Math.abs(best - key - offset))) {
                best = choice;
            }
        }
        if (best != null) {
            selectedTime = best;
        }
        refresh();
    }

    /** The distinct values of a column among the times that agree with the selection in the column before it. */
    private List<Long> columnValues(int column) {
        int type = columnTypes.get(column);
        Long parent = column == 0 ? null : truncate(selectedTime, columnTypes.get(column - 1));
        List<Long> values = new ArrayList<>();
        for (long choice : choices) {
            if (parent != null && truncate(choice, columnTypes.get(column - 1)) != parent) {
                continue;
            }
            long key = truncate(choice, type);
            if (values.isEmpty() || values.get(values.size() - 1) != key) {
                values.add(key);
            }
        }
        return values;
    }

    private void refresh() {
        for (int column = 0; column < columns.size(); column++) {
            int type = columnTypes.get(column);
            List<Long> values = columnValues(column);
            List<CharSequence> labels = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                labels.add(formatter.format(this, type, i, fieldOf(values.get(i), type)));
            }
            columns.get(column).setItems(labels, Math.max(0, values.indexOf(truncate(selectedTime, type))));
        }
    }

    private static long truncate(long time, int type) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type <= 8) {
            c.set(Calendar.MINUTE, 0);
        }
        if (type <= 4) {
            c.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (type <= 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (type <= 1) {
            c.set(Calendar.MONTH, Calendar.JANUARY);
        }
        return c.getTimeInMillis();
    }

    private static void step(Calendar c, int unit, int minuteOffset) {
        switch (unit) {
            case 1:
                c.add(Calendar.YEAR, 1);
                break;
            case 2:
                c.add(Calendar.MONTH, 1);
                break;
            case 4:
                c.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 8:
                c.add(Calendar.HOUR_OF_DAY, 1);
                break;
            default:
                int minute = c.get(Calendar.MINUTE) + minuteOffset;
                if (minute >= 60) {
                    c.set(Calendar.MINUTE, 0);
                    c.add(Calendar.HOUR_OF_DAY, 1);
                } else {
                    c.set(Calendar.MINUTE, minute);
                }
        }
    }

    private static int fieldOf(long time, int type) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        switch (type) {
            case 1:
                return c.get(Calendar.YEAR);
            case 2:
                return c.get(Calendar.MONTH) + 1;
            case 4:
                return c.get(Calendar.DAY_OF_MONTH);
            case 8:
                return c.get(Calendar.HOUR_OF_DAY);
            default:
                return c.get(Calendar.MINUTE);
        }
    }
}
