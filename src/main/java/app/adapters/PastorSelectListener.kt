/*
 * Handles a tap on a pastor row in one of two modes, chosen by the adapter's selectionEnabled
 * flag. With selection off, each tap toggles the pastor's id in the shared AppState followed set
 * and swaps the row between a plain and a highlighted background. With selection on, rows act as
 * single-choice buttons: the adapter's selectedHolder remembers the one chosen row, AppState holds
 * its id and name as the primary pastor, and the view model's boolean LiveData reports whether any
 * row is chosen.
 */
package app.adapters

import android.view.View
import androidx.core.content.ContextCompat
import app.state.AppState
import com.pritebex.faithful.MainApplication
import com.pritebex.faithful.R
import com.pritebex.faithful.models.Pastor

class PastorSelectListener(
    val host: PastorListAdapter,
    val pastor: Pastor,
    val holder: PastorListAdapter.PastorViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {

        if (!host.selectionEnabled) {

            // Follow toggle: an id already followed is removed and the row turns plain; otherwise
            // it is added and highlighted.
            if (AppState.pastorsFollowed.contains(pastor._id)) {
                AppState.pastorsFollowed.remove(pastor._id)
                holder.itemView.background = ContextCompat.getDrawable(
                    MainApplication.appContext!!,
                    R.drawable.rounded_battleship_12_button
                )
            } else {
                AppState.pastorsFollowed.add(pastor._id!!)
                holder.itemView.background = ContextCompat.getDrawable(
                    MainApplication.appContext!!,
                    R.drawable.rounded_strawberry_milk
                )
            }

        } else {

            // Tapping the row that is already selected deselects it, leaving no primary pastor and
            // no selected row.
            if (holder.selected == true) {

                AppState.primaryPastorId = null
                AppState.primaryPastorName = null

                holder.selected = false
                host.selectedHolder = null

                holder.itemView.background = ContextCompat.getDrawable(
                    MainApplication.appContext!!,
                    R.drawable.rounded_battleship_12_button
                )
                // Tells observers that no pastor is chosen now.
                host.viewModel?.booleanLiveData?.value = false
            } else {
                AppState.primaryPastorId = pastor._id
                AppState.primaryPastorName = pastor.name

                holder.selected = true

                holder.itemView.background = ContextCompat.getDrawable(
                    MainApplication.appContext!!,
                    R.drawable.rounded_strawberry_milk
                )
                // Reset the previously chosen row's background and flag first, so at most one row
                // shows as selected.
                if (host.selectedHolder != null) {
                    host.selectedHolder?.itemView?.background = ContextCompat.getDrawable(
                        MainApplication.appContext!!,
                        R.drawable.rounded_battleship_12_button
                    )
                    host.selectedHolder?.selected = false
                }
                // Remember this row so the next selection can clear it.
                host.selectedHolder = holder
                host.viewModel?.booleanLiveData?.value = true
            }

        }

    }
}
