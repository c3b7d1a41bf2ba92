/*
 * Function object giving back a SearchItem's value when invoked, as (SearchItem) -> Any?.
 */
package brinoria.tamilcalender

import rp.SearchItem

object ThirdResultValueGetter : (SearchItem) -> Any? {
    override fun invoke(item: SearchItem): Any? {
        return item.value
    }
}
