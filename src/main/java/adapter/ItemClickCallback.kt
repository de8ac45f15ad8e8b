package adapter

/**
 * What the recycle bin and archive lists report to their screen: selection mode entered or left, a
 * tapped row, a long-pressed row and the number of selected rows.
 */
interface ItemClickCallback {
    fun noItemSelected(isSelected: Boolean)
    fun onItemClicked(position: Int, explicitItemType: String?)
    fun onItemLongClicked(position: Int)
    fun selectedItemsCount(count: Int)
}
