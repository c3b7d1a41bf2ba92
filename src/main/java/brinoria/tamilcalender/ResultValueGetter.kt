/*
 * Function object that returns a SearchItem's value, usable as (SearchItem) -> Any?.
 */
package brinoria.tamilcalender

import rp.SearchItem

object ResultValueGetter : (SearchItem) -> Any? {
    override fun invoke(item: SearchItem): Any? {
        return item.value
    }
}
