package fm.finch.tv3.data.models.config

import org.parceler.Parcel

/**
 * A menu entry of the config. Every field has a default, so Gson and Parceler get a no-argument
 * constructor; equals compares the values, which is how the drawer finds its entries.
 */
@Parcel(Parcel.Serialization.BEAN)
data class Menu @JvmOverloads constructor(
        var type: String? = null,
        var title: String? = null,
        var url: String? = null,
        var icon: String? = null,
        var noDataMessage: String? = null
)
