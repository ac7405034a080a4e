package foo.starred.updater.logic.data

import java.util.Locale

class Version(val raw: String) : Comparable<Version> {
    // Основные компоненты версии
    val major: Int
    val minor: Int
    val patch: Int
    val type: String
    val int: Int

    init {
        // Начальная очистка строки
        // Убираем префиксы 'v' и метаданные сборки (всё после '+')
        val version = raw.trim().removePrefix("v").removePrefix("V")
        // Build metadata is ignored, so "1.2.0+abc" parses like "1.2.0".
        val main = version.substringBefore('+')

        // Разделение цифровой части и суффикса
        val index = main.indexOf('-')
        val core = if (index == -1) main else main.substring(0, index)
        val pre = if (index == -1) "" else main.substring(index + 1)

        // Парсинг M.m.p
        // Обработаем случай, когда патча или минора нет (например, "1.0")
        val numbers = core.split('.').map { it.toIntOrNull() ?: 0 }
        major = numbers.getOrElse(0) { 0 }
        minor = numbers.getOrElse(1) { 0 }
        patch = numbers.getOrElse(2) { 0 }

        // Логика тегов
        this.type = if (pre.isNotEmpty()) {
            // The tag is the leading non-digit text: "beta.2" gives "beta" and "rc1" gives "rc". A
            // suffix that starts with a digit, like "-1", gives "pre", which ranks lowest.
            pre.takeWhile { !it.isDigit() }
                .lowercase(Locale.ROOT)
                .removeSuffix(".")
                .ifEmpty { "pre" }
        } else {
            ""
        }

        // The first digit run in the suffix: "beta.2" gives 2 and "rc10" gives 10. With no digits
        // it is 0.
        this.int = pre.dropWhile { !it.isDigit() }
            .takeWhile { it.isDigit() }
            .toIntOrNull() ?: 0
    }

    override fun compareTo(other: Version): Int {
        // Сначала сравниваем числовые части
        if (major != other.major) return major.compareTo(other.major)
        if (minor != other.minor) return minor.compareTo(other.minor)
        if (patch != other.patch) return patch.compareTo(other.patch)

        // Если дошли сюда, значит M.m.p совпадают.
        // Сравниваем по тегам (тип теста/тега).
        val weight0 = this.weight()
        val weight1 = other.weight()

        // Tags with equal weight, such as "b" and "beta", are ordered only by their number.
        if (weight0 != weight1) return weight0.compareTo(weight1)

        // Если веса тегов одинаковые (например, alpha и alpha),
        // сравниваем их числовые суффиксы (int)
        return int.compareTo(other.int)
    }

    // Функция, возвращающая "вес" или приоритет типа тега
    private fun weight(): Int {
        // Order: unknown < alpha/a < beta/b < rc < untagged < r.
        return when (type) {
            "" -> 4       // Релиз без тега
            "beta" -> 2   // Бета выше альфы
            "alpha" -> 1  // Альфа ниже беты
            "rc" -> 3     // RC между Beta и Release
            "b" -> 2      // Синоним для beta
            "a" -> 1      // Синоним для alpha
            "r" -> 5      // Синоним для release
            else -> 0     // Любые другие теги идут ниже альфы
        }
    }

    override fun toString(): String = raw
}
