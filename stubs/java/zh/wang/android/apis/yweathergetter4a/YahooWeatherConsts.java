// Stand-in for YWeatherGetter4a (zh.wang.android.apis.yweathergetter4a): the Yahoo condition codes
// (0..47) in Russian, and an icon for each; the icons are the app's placeholder drawables yweather_*.
package zh.wang.android.apis.yweathergetter4a;

import fm.finch.tv3.R;

/**
 * Both lookups use the same index: code 31 gives ясно and the sun icon. A code outside 0..47, such
 * as -1, gives нет данных and the clouds icon.
 */
public class YahooWeatherConsts {
    private static final String[] CONDITIONS_RU = {
            "торнадо", "тропический шторм", "ураган", "сильная гроза", "гроза",
            "дождь со снегом", "дождь с мокрым снегом", "снег с мокрым снегом", "изморось", "морось",
            "ледяной дождь", "ливень", "ливень", "снегопад", "небольшой снег",
            "метель", "снег", "град", "мокрый снег", "пыль",
            "туман", "дымка", "смог", "порывистый ветер", "ветрено",
            "холодно", "облачно", "преимущественно облачно", "преимущественно облачно", "переменная облачность",
            "переменная облачность", "ясно", "солнечно", "ясно", "ясно",
            "дождь с градом", "жарко", "местами грозы", "местами грозы", "местами грозы",
            "местами дожди", "сильный снегопад", "местами снег", "сильный снегопад", "переменная облачность",
            "грозовой ливень", "снегопад", "местами грозы"};

    // s sun, c clouds, r rain, n snow, t thunderstorm
    private static final String ICON_KINDS = "tttttrrnrrrrrnnnnrrccccccccccccssssrstttrnnnctnt";

    public static String getConditionByCodeRu(int code) {
        return code >= 0 && code < CONDITIONS_RU.length ? CONDITIONS_RU[code] : "нет данных";
    }

    public static int getIconByCode(int code) {
        switch (code >= 0 && code < ICON_KINDS.length() ? ICON_KINDS.charAt(code) : 'c') {
            case 's': return R.drawable.yweather_sun;
            case 'r': return R.drawable.yweather_rain;
            case 'n': return R.drawable.yweather_snow;
            case 't': return R.drawable.yweather_storm;
            default: return R.drawable.yweather_clouds;
        }
    }
}
