/*
 * Function object that returns a SearchItem's value wherever (SearchItem) -> Any? is expected.
 */
package brinoria.tamilcalender

import rp.SearchItem

object FourthResultValueGetter : (SearchItem) -> Any? {
    override fun invoke(item: SearchItem): Any? {
        return item.value
    }
}
