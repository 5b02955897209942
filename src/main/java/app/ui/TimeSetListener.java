/*
 * Forwards the hour and minute chosen in a TimePickerDialog to
 * NotificationsFragment.scheduleReminder for the fragment given at construction; the picker view
 * is ignored.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final NotificationsFragment fragment;

    public TimeSetListener(NotificationsFragment notificationsFragment) {
        this.fragment = notificationsFragment;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        NotificationsFragment.scheduleReminder(this.fragment, hourOfDay, minute);
    }
}
