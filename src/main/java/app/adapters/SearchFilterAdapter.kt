/*
 * Feeds an ExpandableListView of filter groups: titleList sets the group order, and each title is
 * the key to its list of Selector_Model options in data. Group rows show the title, a chevron and
 * a border that change with expansion, plus a comma-joined summary of the selected option labels.
 * Child rows highlight selected options, and the last child closes the card with a rounded bottom.
 * Row views are inflated only when no recycled view is passed in, and they are rebound on every
 * call.
 */
package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.pritebex.faithful.R
import com.pritebex.faithful.models.Selector_Model

class SearchFilterAdapter(val context: Context, var titleList: List<String>, var data: Map<String, ArrayList<Selector_Model>>) : BaseExpandableListAdapter(){


    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Looks up the group's option list by its title, so every title in titleList must be a key
        // in data or the !! throws.
        return data[titleList[groupPosition]]!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // The id is only the position inside its group, so the same ids repeat across groups.
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {

        val child = getChild(groupPosition, childPosition) as Selector_Model

        var view = view

        // A recycled view is reused as is; a new row is inflated only when none is supplied.
        if(view == null){
            var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.search_filter_child, null)
        }

        val label = view?.findViewById<TextView>(R.id.search_filter_child_label)
        val divider = view?.findViewById<View>(R.id.search_filter_child_divider)
        val constraint = view?.findViewById<ConstraintLayout>(R.id.search_filter_child_constraintlayout)

        label?.text = child.label

        // The label background shows whether this option is currently selected.
        if(child.isSelected) {
            label?.background = ContextCompat.getDrawable(context, R.drawable.rounded_strawberry_milk)
        } else {
            label?.background = ContextCompat.getDrawable(context, R.drawable.rounded_battleship_button)
        }

        // The last option shows the divider and a rounded bottom, so the expanded group reads as
        // one card ending below it; the other options use a square bottom and hide the divider.
        if(isLastChild) {
            divider?.visibility = View.VISIBLE
            constraint?.background = ContextCompat.getDrawable(context, R.drawable.rounded_white_bottom)
        } else {
            divider?.visibility = View.GONE
            constraint?.background = ContextCompat.getDrawable(context, R.drawable.square_white_bottom)
        }


        return view!!

    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return data[titleList[groupPosition]]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return titleList[groupPosition]
    }

    override fun getGroupCount(): Int {
        return titleList.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {

        var view = view

        var title = titleList[groupPosition]

        var selected = ""

        if(view == null){
            var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.search_filter_group, null)
        }

        val label = view?.findViewById<TextView>(R.id.search_filter_group_label)
        val subtext = view?.findViewById<TextView>(R.id.search_filter_group_selected)
        val chevron = view?.findViewById<ImageView>(R.id.search_filter_expand_imageview)
        val constraint = view?.findViewById<ConstraintLayout>(R.id.search_filter_constraintlayout)
        val divider = view?.findViewById<View>(R.id.search_filter_divider)

        // A collapsed group has a rounded bottom and a visible divider because no children follow;
        // an expanded group uses a flat bottom so its children join on.
        if(!isExpanded) {
            constraint?.background = ContextCompat.getDrawable(context, R.drawable.rounded_white_top_rounded_bottom_border)
            divider?.visibility = View.VISIBLE
        } else {
            constraint?.background = ContextCompat.getDrawable(context, R.drawable.rounded_white_top_flat_bottom_border)
            divider?.visibility = View.GONE
        }

        label?.setTypeface(null, Typeface.BOLD)
        label?.text = title



        // The chevron icon follows the expansion state on every rebind.
        if (isExpanded) {
            //Create arrow
            chevron?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_collapse))
        } else {
            chevron?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_expand))
        }

        // Builds the summary from the selected labels in list order. For example, options A
        // (selected), B and C (selected) give "A, C"; with no selection the subtext is blank.
        for(item in data[title]!!) {

            if(item.isSelected) {
                if(selected == "") {
                    selected= item.label
                } else {
                    selected += ", "+item.label
                }
            }
        }

        subtext?.text = selected

        return view!!

    }

    /**
     * Ids are plain positions, so the list may not treat them as following an item across data
     * changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
