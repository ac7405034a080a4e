/*
 * Replaces keyword occurrences in plain strings, chat components and formatted character sequences
 * with an Aho-Corasick automaton. put and remove stage rules in three maps. build snapshots them
 * into parallel arrays indexed by rule and compiles a trie with fail links and filled-in
 * transitions. Each fn overload walks the automaton one code point at a time and buffers the code
 * points seen since the last match. On a hit it emits the unmatched buffer and then the rule's
 * replacement, and restarts at the root; map changes reach fn only after the next build.
 */
package foo.starred.kontext.api.text.replacer

import foo.starred.kontext.api.format.extension.component.literal
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style
import net.minecraft.util.FormattedCharSequence

@Suppress("SameParameterValue")
abstract class AbstractTextReplacer {

    companion object {
        /**
         * A trie state whose goto, after build, also holds edges borrowed from its fail node; a
         * node without its own key inherits its fail node's output, so with keys "abc" and "b" the
         * node for "ab" outputs "b".
         */
        private class Node {
            val goto = Int2ObjectOpenHashMap<Node>(4)
            var fail: Node? = null
            var output: Int = -1  // 该节点上匹配结束的规则下标（可能为 -1）
        }

        class Entry {
            @JvmField var version = -1
            @JvmField var string: String? = null
            @JvmField var style: Int = 0
            @JvmField var sequence: FormattedCharSequence? = null
        }
    }

    private var root = Node()

    // 匹配关键字的代码点
    private var keyPoints: Array<IntArray> = emptyArray()   // 每条规则 key 的 code points
    // 匹配关键字到替换内容
    private var replacements: Array<String> = emptyArray()  // 与 keyPoints 下标一一对应

    /**
     * These arrays share keyPoints' index order, which build sets to the keys sorted longest
     * first.
     */
    private var replacementComponents: Array<Component> = emptyArray()

    private var replacementSequences: Array<FormattedCharSequence> = emptyArray()

    val entries = Array(4096) { Entry() }

    /**
     * When non-null, put stamps it as the insertion of each replacement component, and the
     * Component and sequence overloads of fn pass any code point whose style insertion equals it
     * through unscanned, restarting matching after it.
     */
    var skips: String? = null

    // 每次 build 递增
    var version = 0

    /**
     * put and remove keep map0, map1 and map2 on the same key set, which the !! lookups in build
     * rely on.
     */
    val map0 = HashMap<String, String>()

    val map1 = HashMap<String, Component>()

    val map2 = HashMap<String, FormattedCharSequence>()

    /**
     * The default seq comes from cmp; when skips forces a styled copy, the sequence is recomputed
     * from that copy so it carries the insertion too.
     */
    fun put(key: String, str: String, cmp: Component, seq: FormattedCharSequence = cmp.visualOrderText) {
        val component = if (skips != null) {
            cmp.copy().withStyle { it.withInsertion(skips) } ?: cmp
        } else {
            cmp
        }
        map0[key] = str
        map1[key] = component
        map2[key] = if (component !== cmp) component.visualOrderText else seq
    }

    fun put(key: String, str: String) = put(key, str, str.literal())

    fun remove(key: String) {
        map0.remove(key)
        map1.remove(key)
        map2.remove(key)
    }

    /**
     * Bumps version even when no rules remain; with zero keys it installs a bare root and empty
     * arrays, so every fn returns its input unchanged.
     */
    fun build() {
        version++
        val k = map0.keys.sortedByDescending { it.length }.toTypedArray()
        val n = k.size
        if (n == 0) {
            root = Node()
            keyPoints = emptyArray()
            replacements = emptyArray()
            replacementComponents = emptyArray()
            replacementSequences = emptyArray()
            return
        }
        keyPoints = Array(n) { i -> k[i].codePoints().toArray() }
        replacements = Array(n) { i -> map0[k[i]]!! }
        replacementComponents = Array(n) { i -> map1[k[i]]!! }
        replacementSequences = Array(n) { i -> map2[k[i]]!! }

        // 构建 trie
        root = Node()
        // Distinct keys end at distinct nodes, so each output written here is unique and equals
        // the key's index.
        for (i in 0 until n) {
            val pts = keyPoints[i]
            var cur = root
            for (pt in pts) {
                var child = cur.goto[pt]
                if (child == null) {
                    child = Node()
                    cur.goto[pt] = child
                }
                cur = child
            }
            cur.output = i // 标记结束
        }

        // 失败指针（BFS）
        val queue = ArrayDeque<Node>(n * 4)
        // Depth-one nodes fail to the root; deeper nodes are handled in BFS order, so a node's
        // fail target is shallower and already finished, borrowed edges included.
        root.fail = root
        for (child in root.goto.values) {
            child.fail = root
            queue.addLast(child)
        }

        while (queue.isNotEmpty()) {
            val u = queue.removeFirst()
            val uf = u.fail!!

            for (entry in u.goto.int2ObjectEntrySet()) {
                val ch = entry.intKey
                val v = entry.value
                // fail 链跳转
                var f = uf.goto[ch]
                // No edge for ch from the fail node, even after its edges were filled in, means no
                // proper suffix continues with ch.
                if (f == null) f = root
                v.fail = f
                // Only one output is kept, so a node ending its own key ignores shorter keys
                // ending there as suffixes: with keys "ab" and "b", node "ab" reports only "ab".
                if (v.output == -1) {
                    v.output = v.fail!!.output
                }
                queue.addLast(v)
            }
            // 补写边，便于查询 O(1)
            for (e in uf.goto.int2ObjectEntrySet()) {
                // The root is never filled, which is why lookups fall back with ?: root; u's real
                // children were enqueued above, before these borrowed edges were added.
                u.goto.putIfAbsent(e.intKey, e.value)
            }
        }
    }

    /**
     * A match fires at the first position where any key ends, and scanning restarts at the root,
     * so matches never overlap: with keys "abc" and "b", the input "abc" becomes "a", then b's
     * replacement, then "c".
     */
    fun fn(input: String): String {
        if (keyPoints.isEmpty()) {
            return input
        }
        val len = input.length
        if (len == 0) {
            return input
        }

        // 扫描过程：
        // - 在 gridCps 中保留自上次匹配以来的每个 codepoint
        // - 匹配时直接输出一段替换，状态回到 root
        val builder = StringBuilder(len + 32) // 预留一点增量
        // Sized in chars, which is at least the code point count, so gn cannot overrun it.
        val gridCps = IntArray(len)
        var gn = 0
        var cur = root
        var i = 0

        while (i < len) {
            val cp = input.codePointAt(i)
            cur = cur.goto[cp] ?: root
            gridCps[gn++] = cp

            // 命中任意规则 => 直接输出替换，清空当前匹配前缀
            if (cur.output >= 0) {
                // The buffer holds every code point since the last reset and the current depth
                // never exceeds that count, so subtracting the key length leaves exactly the
                // unmatched prefix.
                val idx = cur.output
                    // 丢弃匹配部分的代码点
                    gn -= keyPoints[idx].size
                    // 输出匹配之前的未匹配 codepoint
                    for (j in 0 until gn) builder.appendCodePoint(gridCps[j])

                builder.append(replacements[idx])
                gn = 0
                cur = root
            }

            i += Character.charCount(cp)
        }

        // 结尾：把仍在 gridCps 中的未匹配字符重放输出
        for (j in 0 until gn) builder.appendCodePoint(gridCps[j])

        return builder.toString()
    }

    /**
     * Rebuilds a fresh literal from same-style runs and replacement components, or returns input
     * itself when nothing matched.
     */
    fun fn(input: Component): Component {
        if (keyPoints.isEmpty()) return input

        // 线性化：收集每个 codepoint 及其 Style，保证顺序与样式
        //    用并列的 IntArray 与 List 保存；容量不够时自动扩容
        var chars = IntArray(128)
        val styles = ArrayList<Style>(128)
        var size = 0
        input.visit({ style, str ->
            for (cp in str.codePoints().iterator()) {
                if (size >= chars.size) {
                    // 自增长扩容
                    chars = chars.copyOf(chars.size * 2)
                }
                chars[size] = cp
                styles.add(style)
                size++
            }
            EMPTY_OPTIONAL
        }, Style.EMPTY)

        if (size == 0) return input

        // 流式 AC 扫描
        val skip = skips
        val hasInsertions = skip != null
        val result = "".literal()

        val sbChars = IntArray(size)
        val sbStyles = arrayOfNulls<Style>(size)
        var sbSize = 0
        var any = false

        // 按相同样式分段输出缓冲中的字符
        fun flush() {
            var i = 0
            while (i < sbSize) {
                val style = sbStyles[i]!!
                val begin = i
                // Runs split on reference identity, so equal but distinct Style objects become
                // separate parts.
                while (i < sbSize && sbStyles[i] === style) i++
                val sb = StringBuilder()
                for (j in begin until i) {
                    sb.appendCodePoint(sbChars[j])
                }
                result.append(sb.toString().literal().withStyle(style))
            }
        }

        var cur = root
        var i = 0
        while (i < size) {
            if (hasInsertions && styles[i].insertion == skip) {
                flush()
                sbSize = 0
                cur = root
                result.append(Character.toString(chars[i]).literal().withStyle(styles[i]))
                ++i
                continue
            }
            val cp = chars[i]
            cur = cur.goto[cp] ?: root
            sbChars[sbSize] = cp
            sbStyles[sbSize] = styles[i]
            sbSize++

            if (cur.output >= 0) {
                any = true
                val idx = cur.output
                val m = keyPoints[idx].size
                // 输出未匹配前缀
                sbSize -= m
                flush()
                sbSize = 0
                cur = root
                result.append(replacementComponents[idx])
            }
            i++
        }
        if (!any) return input

        // 输出尾部未匹配文本
        flush()
        return result
    }

    /**
     * Copies code points and styles now, but the returned sequence reruns the scan on every
     * accept, reading root, keyPoints and replacementSequences at that time, so a later build
     * changes its output; unlike the Component overload it never returns input once text was
     * found.
     */
    fun fn(input: FormattedCharSequence): FormattedCharSequence {
        if (keyPoints.isEmpty()) return input

        // 解包成“Style+代码点”的线性序列
        var chars = IntArray(128)
        val styles = ArrayList<Style>(128)
        var size = 0
        input.accept { _, style, cp ->
            if (size >= chars.size) {
                // 若计数器当前容量不够，则自增长扩容
                chars = chars.copyOf(chars.size * 2)
            }
            chars[size] = cp
            styles.add(style)
            ++size
            true
        }
        if (size == 0) return input

        // 流式 AC 扫描，并构造输出序列
        val skip = skips
        val hasInsertions = skip != null
        return FormattedCharSequence { sink ->
            // 缓冲：当前“一段有样式的未匹配前缀”
            val sbChars = IntArray(size)
            val sbStyles = arrayOfNulls<Style>(size)
            var sbSize = 0
            var outIdx = 0
            var cur = root

            for (i in 0 until size) {
                if (hasInsertions && styles[i].insertion == skip) {
                    // 输出前缀未匹配部分
                    for (k in 0 until sbSize) {
                        if (!sink.accept(outIdx++, sbStyles[k]!!, sbChars[k])) return@FormattedCharSequence false
                    }
                    sbSize = 0
                    cur = root
                    if (!sink.accept(outIdx++, styles[i], chars[i])) return@FormattedCharSequence false
                    continue
                }
                val ch = chars[i]
                cur = cur.goto[ch] ?: root
                sbChars[sbSize] = ch
                sbStyles[sbSize] = styles[i]
                sbSize++

                // 命中：输出“未匹配前缀 + 替换序列”，清空缓冲
                if (cur.output >= 0) {
                    val idx = cur.output
                    val m = keyPoints[idx].size
                    // 未匹配前缀
                    for (k in 0 until (sbSize - m)) {
                        if (!sink.accept(outIdx++, sbStyles[k]!!, sbChars[k])) return@FormattedCharSequence false
                    }
                    // Replacement styles are applied over the style of the first matched code
                    // point, so properties a replacement leaves unset come from the replaced text.
                    val baseStyle = sbStyles[sbSize - m]!!
                    // A sink that stops inside the replacement stops this sequence too.
                    if (!replacementSequences[idx].accept { _, style, codepoint ->
                        sink.accept(outIdx++, style.applyTo(baseStyle), codepoint)
                    }) return@FormattedCharSequence false
                    sbSize = 0 // 清空
                    cur = root
                }
            }

            // 尾部仍有未匹配尾巴，直接原样输出
            for (k in 0 until sbSize) {
                if (!sink.accept(outIdx++, sbStyles[k]!!, sbChars[k])) return@FormattedCharSequence false
            }
            true
        }
    }

}
