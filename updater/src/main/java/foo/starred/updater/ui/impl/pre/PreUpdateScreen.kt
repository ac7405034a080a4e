/*
 * Builds a fixed-layout update prompt that lists pending mod updates as cards on the left and
 * action buttons on the right, all inside one centred 650×350 panel. The whole element tree is
 * built once in the initializer, and later changes come only from the button press handlers. Those
 * handlers share the `update` and `skip` label fields and the `skipping` and `downloading` flags.
 * Download starts one future per update and reports a combined result on the label. Skip needs two
 * presses before it writes to `UpdaterJsonStore` and closes, while the link buttons and Remind
 * Later act on a single press.
 */
package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.animation.extension.impl.animate
import foo.starred.cascade.constraints.impl.data.PositionAlignment
import foo.starred.cascade.constraints.impl.data.PositionAnchor
import foo.starred.cascade.constraints.impl.position.AlignPositionConstraint
import foo.starred.cascade.constraints.impl.position.AnchorPositionConstraint
import foo.starred.cascade.constraints.impl.position.CenterPositionConstraint
import foo.starred.cascade.constraints.impl.position.FixedPositionConstraint
import foo.starred.cascade.constraints.impl.size.FixedSizeConstraint
import foo.starred.cascade.constraints.impl.size.MixedSizeConstraint
import foo.starred.cascade.constraints.impl.size.PercentSizeConstraint
import foo.starred.cascade.effects.impl.OutlineEffect
import foo.starred.cascade.events.impl.MouseEvent
import foo.starred.cascade.graphics.geometry.CascadeGeometricColor
import foo.starred.cascade.graphics.geometry.CascadeGeometricOffset
import foo.starred.cascade.graphics.geometry.CascadeGeometricRadius
import foo.starred.cascade.graphics.geometry.CascadeGeometricResolution
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import foo.starred.cascade.primitives.impl.ContainerPrimitive
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import foo.starred.cascade.primitives.impl.ScrollablePrimitive
import foo.starred.cascade.primitives.impl.TextPrimitive
import foo.starred.cascade.screen.CascadeScreen
import foo.starred.cascade.wrappers.text.impl.CascadeTextWrapper
import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import foo.starred.kontext.api.text.parser.impl.parse
import foo.starred.updater.Main
import foo.starred.updater.logic.core.UpdaterJsonStore
import foo.starred.updater.logic.impl.UpdateDownloader
import foo.starred.updater.logic.source.data.UpdateSourceData
import foo.starred.updater.ui.core.Catppuccin.Mocha
import foo.starred.updater.ui.utils.ChangelogUtils

import java.util.concurrent.CompletableFuture

import kotlin.time.Duration.Companion.milliseconds

/**
 * By default the screen shows `Main.pre`. Any list can be passed in, and every handler below works
 * on that same list, so the cards, the count and the actions always agree.
 */
class PreUpdateScreen(
    private val updates: List<UpdateSourceData> = Main.pre
) : CascadeScreen("Mod Updates", CascadeGeometricResolution.FHD.of(2f)) {

    /**
     * Holds the Download button's label. It is assigned through `.also` when that label is
     * adopted, and the press handler reads it only on presses, which come after construction.
     * Inside the card loop, a local `update` shadows this field.
     */
    private lateinit var update: TextPrimitive
    /**
     * Holds the Skip button's label. It is assigned the same way as `update`, and the skip handler
     * rewrites it to ask for confirmation.
     */
    private lateinit var skip: TextPrimitive
    /**
     * Confirmation state for Skip: false until the first press. No code sets it back to false, so
     * once armed, the next press stores and closes.
     */
    private var skipping = false
    /**
     * Stops a second press from starting another batch while the first batch's futures are
     * pending. It is cleared in the completion callback.
     */
    private var downloading = false

    init {
        // The root panel: a 32-high header plus 318-high columns fills its 350 height, and the
        // 414-wide left plus 236-wide right columns fill its 650 width.
        val main = RoundedRectanglePrimitive().apply {
            position = CenterPositionConstraint()
            size = FixedSizeConstraint(650f, 350f)
            color = CascadeGeometricColor(Mocha.Crust.argb)
            radius = CascadeGeometricRadius(8f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Surface0.argb)
                inset = false
            })

            attach(scene)
        }

        // Only the first two radius values are non-zero, so the header's bottom edge meets the
        // columns square while the remaining corners follow the panel's 8px rounding.
        val header = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(0f, 0f)
            size = FixedSizeConstraint(650f, 32f)
            color = CascadeGeometricColor(Mocha.Mantle.argb)
            radius = CascadeGeometricRadius(8f, 8f, 0f, 0f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Surface0.argb)
                inset = false
            })

            attach(main)
        }

        header.adopt(TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            // The colour tag inside the markup and the `color` property both use Lavender, so the
            // title shows in Lavender either way.
            text = "<bold><${Mocha.Lavender.argb}>Mod Updates".parse()
            textSize = 14f

            position = AlignPositionConstraint(
                PositionAlignment.START,
                PositionAlignment.CENTER
            )
            offset = CascadeGeometricOffset(14f, 0f)
            color = CascadeGeometricColor(Mocha.Lavender.argb)
        })

        // Anchored below the header, so it starts at y 32 and its 318 height reaches the panel's
        // bottom edge.
        val left = RoundedRectanglePrimitive().apply {
            position = AnchorPositionConstraint({ header }, PositionAnchor.BELOW)
            size = FixedSizeConstraint(414f, 318f)
            color = CascadeGeometricColor(Mocha.Crust.argb)
            radius = CascadeGeometricRadius(0f, 0f, 8f, 0f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Surface0.argb)
                inset = false
            })

            attach(main)
        }

        // At 398×302, centred in the 414×318 column, the scroll area leaves an 8px margin on every
        // side.
        val scroll = ScrollablePrimitive().apply {
            position = CenterPositionConstraint()
            size = FixedSizeConstraint(398f, 302f)
            attach(left)
        }

        // Holds the previous card so that each new card can anchor below it. It stays null when
        // `updates` is empty.
        var last: IPrimitiveElement<*>? = null
        // Destructuring goes by position: the first component is ignored, and the second through
        // fifth are bound as mod, current, version and changelog.
        for ((_, mod, current, version, changelog) in updates) {
            val lines = changelog.let(ChangelogUtils::parse)
            // Body text height is the line count times the 8.5-size line height, plus a 2px gap
            // between lines. For example, 3 lines of height h give 3h + 4. With zero lines the
            // result is -2.
            val wrapped = lines.size * CascadeTextWrapper.height(8.5f) + (lines.size - 1) * TextPrimitive.LINE_GAP

            // The first card sits at (7, 1), and 7 centres a 384-wide card in the 398-wide scroll
            // area. Each later card is anchored below the previous one with a 10px gap.
            val update = RoundedRectanglePrimitive().apply {
                position = last?.let {
                    AnchorPositionConstraint({ it }, PositionAnchor.BELOW)
                } ?: FixedPositionConstraint(7f, 1f)

                offset = last?.let {
                    CascadeGeometricOffset(0f, 10f)
                } ?: CascadeGeometricOffset.ZERO

                // The 41 is a 24px header row, a 1px divider and 16px of body padding. The body
                // starts at y 25 with height wrapped + 16, so the card ends at exactly 41 +
                // wrapped.
                size = FixedSizeConstraint(384f, 41f + wrapped)
                color = CascadeGeometricColor(Mocha.Base.argb)
                radius = CascadeGeometricRadius(5f)

                effect(OutlineEffect {
                    color = CascadeGeometricColor(Mocha.Surface0.argb)
                    inset = false
                })

                attach(scroll)
            }

            // Header row spanning the card's full width at 24px tall. The mod name is aligned to
            // its start and the version to its end.
            val container = ContainerPrimitive().apply {
                position = FixedPositionConstraint(0f, 0f)
                size = MixedSizeConstraint(
                    PercentSizeConstraint(100f, 0f),
                    FixedSizeConstraint(0f, 24f)
                )
                attach(update)
            }

            container.adopt(TextPrimitive().apply {
                wrapper = CascadeTextWrapper
                text = "<bold><${Mocha.Lavender.argb}>$mod".parse()
                textSize = 9.5f

                position = AlignPositionConstraint(
                    PositionAlignment.START,
                    PositionAlignment.CENTER
                )
                offset = CascadeGeometricOffset(10f, 0f)
            })

            container.adopt(TextPrimitive().apply {
                wrapper = CascadeTextWrapper
                text = "<${Mocha.Green.argb}>${version}".parse()
                textSize = 8.5f

                position = AlignPositionConstraint(
                    PositionAlignment.END,
                    PositionAlignment.CENTER
                )
                offset = CascadeGeometricOffset(-10f, 0f)
            })

            // A 1px divider at y 24, directly under the header row and directly above the body at
            // y 25.
            RoundedRectanglePrimitive().apply {
                position = FixedPositionConstraint(0f, 24f)
                size = MixedSizeConstraint(
                    PercentSizeConstraint(100f, 0f),
                    FixedSizeConstraint(0f, 1f)
                )
                color = CascadeGeometricColor(Mocha.Surface0.argb)
                attach(update)
            }

            // The text inside sits at an 8px inset, so the extra 16 gives equal padding above and
            // below the wrapped lines.
            val body = ContainerPrimitive().apply {
                position = FixedPositionConstraint(0f, 25f)
                size = FixedSizeConstraint(384f, wrapped + 16f)
                attach(update)
            }

            body.adopt(TextPrimitive().apply {
                wrapper = CascadeTextWrapper
                // Uses the same parsed line list that fed the height calculation, so the card's
                // size matches the text it draws.
                texts = lines
                textSize = 8.5f
                position = FixedPositionConstraint(8f, 8f)
                color = CascadeGeometricColor(Mocha.Text.argb)
            })

            last = update
        }

        // Bottom padding below the last card
        last?.let {
            // 8px tall and the same 384 width as the cards, so the scroll content ends with a
            // margin after the final card.
            ContainerPrimitive().apply {
                size = FixedSizeConstraint(384f, 8f)
                position = AnchorPositionConstraint({ it }, PositionAnchor.BELOW)
                attach(scroll)
            }
        }

        // Anchored to the right of the left column, so 414 + 236 fills the panel's width.
        val right = RoundedRectanglePrimitive().apply {
            position = AnchorPositionConstraint({ left }, PositionAnchor.RIGHT)
            size = FixedSizeConstraint(236f, 318f)
            color = CascadeGeometricColor(Mocha.Mantle.argb)
            radius = CascadeGeometricRadius(0f, 0f, 0f, 8f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Surface0.argb)
                inset = false
            })

            attach(main)
        }

        // At 8 + 220 + 8 = 236, every box in this column has an 8px margin on both sides.
        val info = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 8f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Surface0.argb)
                inset = false
            })

            attach(right)
        }

        info.adopt(TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            // Singular only when the count is exactly 1, so 0 and 2 both read "mods".
            text = "<bold><${Mocha.Lavender.argb}>Available Updates: <${Mocha.Subtext0.argb}>${updates.size} ${if (updates.size == 1) "mod" else "mods"}".parse()
            textSize = 8.5f
            position = CenterPositionConstraint()
        })

        // The top button stack runs at y 38, 70 and 100 with 6px gaps: 8 + 24 + 6 = 38, and 38 +
        // 26 + 6 = 70.
        val download = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 38f)
            size = FixedSizeConstraint(220f, 26f)
            color = CascadeGeometricColor(Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Green.withAlpha(0.6f))
                inset = false
            })

            // Each press starts one download per update through `UpdateDownloader.get`, and
            // `allOf` waits for all of them, failed or not, before the callback runs.
            self.on(MouseEvent.Press::class.java) {
                if (downloading) return@on
                downloading = true
                // The label switches at once, before any download finishes, so the press is
                // visible right away.
                update.text = "<${Mocha.Green.argb}>Downloading...".parse()

                val downloads = updates.map(UpdateDownloader::get)
                val future = CompletableFuture.allOf(*downloads.toTypedArray())

                future.whenComplete { _, _ ->
                    downloading = false

                    // Success requires every future to yield true. A `join` that throws counts as
                    // false through `runCatching`, so one failed download out of three shows the
                    // failure text.
                    update.text = when {
                        downloads.all { runCatching(it::join).getOrElse { false } } -> "<${Mocha.Green.argb}>Downloaded! (Restart)"
                        else -> "<${Mocha.Red.argb}>Download Failed!"
                    }.parse()
                }
            }

            // Hovering fades the fill to Surface0 over 150 ms, and leaving fades it back to Base.
            // Every other button repeats this pair.
            self.on(MouseEvent.Move.Enter::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Surface0.argb))
                }
            }

            self.on(MouseEvent.Move.Exit::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Base.argb))
                }
            }

            attach(right)
        }

        download.adopt(TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            // Reads "Update Now" when at least one update has a non-null download, and "Download
            // Releases" otherwise. The press handler does the same thing in both cases.
            text = "<bold><${Mocha.Green.argb}>${if (updates.any {
                it.download != null
            }) "Update Now" else "Download Releases"}".parse()
            textSize = 9.5f
            position = CenterPositionConstraint()
        }.also {
            // Stores the label in the `update` field. This is the field, not the loop's card
            // variable, which is out of scope here.
            update = it
        })

        val postpone = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 70f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Peach.withAlpha(0.4f))
                inset = false
            })

            // Closes without writing anything to `UpdaterJsonStore`, unlike the skip handler.
            self.on(MouseEvent.Press::class.java) {
                onClose()
            }

            self.on(MouseEvent.Move.Enter::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Surface0.argb))
                }
            }

            self.on(MouseEvent.Move.Exit::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Base.argb))
                }
            }

            attach(right)
        }

        postpone.adopt(TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Mocha.Peach.argb}>Remind Later".parse()
            textSize = 9f
            position = CenterPositionConstraint()
        })

        val skipbutton = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 100f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Red.withAlpha(0.4f))
                inset = false
            })

            // The first press asks for confirmation, the second stores the skipped versions
            self.on(MouseEvent.Press::class.java) {
                // On the first press it only arms the confirmation and changes the label, then
                // returns without storing.
                skipping.let {
                    if (!skipping) {
                        skipping = true
                        skip.text = "<${Mocha.Red.argb}>Confirm Skip?".parse()
                        return@on
                    }

                    // For each update, stores its fourth component under its first component as
                    // the key. The card loop binds that same fourth component as the version.
                    updates.forEach { (id, _, _, skipped) ->
                        UpdaterJsonStore.skipped.update {
                            this[id] = skipped
                        }
                    }

                    // Saves once after every entry is written, then closes, so one confirmation
                    // records all listed updates together.
                    UpdaterJsonStore.save()
                    onClose()
                }
            }

            self.on(MouseEvent.Move.Enter::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Surface0.argb))
                }
            }

            self.on(MouseEvent.Move.Exit::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Base.argb))
                }
            }

            attach(right)
        }

        skipbutton.adopt(TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Mocha.Red.argb}>Skip Versions".parse()
            textSize = 9f
            position = CenterPositionConstraint()
        }.also {
            skip = it
        })

        val browser = RoundedRectanglePrimitive().apply {
            // Starts a lower group at y 222, 252 and 282. The last button ends at 306, leaving
            // 12px of the 318 column below it.
            position = FixedPositionConstraint(8f, 222f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Surface0.argb)
                inset = false
            })

            self.on(MouseEvent.Press::class.java) {
                // Opens one page per update, taking the seventh component of each entry. Three
                // updates open three pages.
                updates.forEach { (_, _, _, _, _, _, website) -> MinecraftClient.url(website) }
            }

            self.on(MouseEvent.Move.Enter::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Surface0.argb))
                }
            }

            self.on(MouseEvent.Move.Exit::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Base.argb))
                }
            }

            attach(right)
        }

        browser.adopt(TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Mocha.Subtext0.argb}>View on Web".parse()
            textSize = 8.5f
            position = CenterPositionConstraint()
        })

        val patreon = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 252f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Peach.withAlpha(0.4f))
                inset = false
            })

            self.on(MouseEvent.Press::class.java) {
                // Opens a fixed external support link, independent of the listed updates.
                MinecraftClient.url("https://www.patreon.com/examplecreator")
            }

            self.on(MouseEvent.Move.Enter::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Surface0.argb))
                }
            }

            self.on(MouseEvent.Move.Exit::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Base.argb))
                }
            }

            attach(right)
        }

        patreon.adopt(TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Mocha.Peach.argb}>Support on Patreon".parse()
            textSize = 9f
            position = CenterPositionConstraint()
        })

        val discord = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 282f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(OutlineEffect {
                color = CascadeGeometricColor(Mocha.Mauve.withAlpha(0.4f))
                inset = false
            })

            self.on(MouseEvent.Press::class.java) {
                // Opens a fixed community invite link, again independent of the listed updates.
                MinecraftClient.url("https://discord.gg/exampleinvite")
            }

            self.on(MouseEvent.Move.Enter::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Surface0.argb))
                }
            }

            self.on(MouseEvent.Move.Exit::class.java) {
                this@apply.animate(150.milliseconds) {
                    to(this@apply::color, CascadeGeometricColor(Mocha.Base.argb))
                }
            }

            attach(right)
        }

        discord.adopt(TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Mocha.Mauve.argb}>Join Discord".parse()
            textSize = 9f
            position = CenterPositionConstraint()
        })
    }

}
