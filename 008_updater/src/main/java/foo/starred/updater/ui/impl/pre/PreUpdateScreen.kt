package foo.starred.updater.ui.impl.pre

import foo.starred.cascade.animation.data.AnimatableColor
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
import foo.starred.cascade.graphics.geometry.CascadeGeometricRadius
import foo.starred.cascade.graphics.geometry.CascadeGeometricResolution
import foo.starred.cascade.primitives.base.impl.IPrimitiveElement
import foo.starred.cascade.primitives.impl.ContainerPrimitive
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import foo.starred.cascade.primitives.impl.ScrollablePrimitive
import foo.starred.cascade.primitives.impl.TextPrimitive
import foo.starred.cascade.screen.CascadeScreen
import foo.starred.cascade.wrappers.text.impl.CascadeTextWrapper
import foo.starred.snowbird.api.text.parser.impl.parse
import foo.starred.snowbird.utils.open
import foo.starred.updater.Main
import foo.starred.updater.logic.core.UpdaterJsonStore
import foo.starred.updater.logic.impl.UpdateDownloader
import foo.starred.updater.logic.source.data.UpdateSourceData
import foo.starred.updater.ui.core.Catppuccin
import foo.starred.updater.ui.utils.ChangelogUtils
import java.util.concurrent.CompletableFuture

/**
 * Screen listing pending updates, defaulting to Main.pre. The left pane stacks one card per update
 * in a scroll area. The right pane holds the actions.
 */
class PreUpdateScreen(private val updates: List<UpdateSourceData> = Main.pre) : CascadeScreen("Mod Updates", CascadeGeometricResolution.FHD.of(2f)) {

    /**
     * Assigned further down in init, after their buttons exist. The press handlers read them only
     * on a press, which comes after construction.
     */
    private lateinit var update: TextPrimitive
    private lateinit var skip: TextPrimitive

    /**
     * Set by the first press on the skip button and never cleared, so every later press stores the
     * skips.
     */
    private var skipping = false
    /**
     * Stops a second batch of downloads from starting while one is running. It is cleared in the
     * completion callback.
     */
    private var downloading = false

    init {
        val main = RoundedRectanglePrimitive().apply {
            position = CenterPositionConstraint()
            size = FixedSizeConstraint(650f, 350f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Crust.argb)
            radius = CascadeGeometricRadius(8f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                inset = false
            })
            attach(scene)
        }

        val header = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(0f, 0f)
            size = FixedSizeConstraint(650f, 32f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Mantle.argb)
            radius = CascadeGeometricRadius(8f, 8f, 0f, 0f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                inset = false
            })
            attach(main)
        }

        TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<bold><${Catppuccin.Mocha.Lavender.argb}>Mod Updates".parse()
            textSize = 14f
            position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER, 14f, 0f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Lavender.argb)
            header.adopt(this)
        }

        val left = RoundedRectanglePrimitive().apply {
            position = AnchorPositionConstraint({ header }, PositionAnchor.BELOW, 0.0f, 0.0f)
            // 32 header + 318 = 350, the height of main. 414 + 236 from the right pane = 650, its
            // width.
            size = FixedSizeConstraint(414f, 318f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Crust.argb)
            radius = CascadeGeometricRadius(0f, 0f, 8f, 0f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                inset = false
            })
            attach(main)
        }

        val scroll = ScrollablePrimitive().apply {
            position = CenterPositionConstraint()
            // 8px inset on each side of the left pane: 414 − 16 = 398, 318 − 16 = 302.
            size = FixedSizeConstraint(398f, 302f)
            attach(left)
        }

        var bottom: IPrimitiveElement? = null
        // Destructuring is positional: name, version and changelog are components 2, 4 and 5.
        // Reordering the data class fields changes what is shown here.
        updates.forEach { (_, name, _, version, changelog) ->
            val last = bottom
            val lines = ChangelogUtils.parse(changelog)
            // Height of all changelog lines including the 2px spacing between them
            val changelogHeight = lines.size * CascadeTextWrapper.height(8.5f) + (lines.size - 1) * 2f

            val element = RoundedRectanglePrimitive().apply {
                // The first card sits at (7, 1) inside the scroll area. 7 + 384 + 7 = 398 matches
                // the scroll width. Each later card hangs 10px below the previous one.
                position = if (last == null) FixedPositionConstraint(7f, 1f) else AnchorPositionConstraint({ last }, PositionAnchor.BELOW, 0.0f, 10.0f)
                // 41 = 24 title row + 1 divider + 16 content padding (8 above and 8 below the
                // text). This must stay in step with the content container below.
                size = FixedSizeConstraint(384f, 41f + changelogHeight)
                color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
                radius = CascadeGeometricRadius(5f)
                effect(OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                })
                attach(scroll)
            }

            val top = ContainerPrimitive().apply {
                position = FixedPositionConstraint(0f, 0f)
                // Full card width, fixed 24px tall.
                size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 24f))
                attach(element)
            }

            TextPrimitive().apply {
                wrapper = CascadeTextWrapper
                text = "<bold><${Catppuccin.Mocha.Lavender.argb}>$name".parse()
                textSize = 9.5f
                position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER, 10f, 0f)
                top.adopt(this)
            }

            TextPrimitive().apply {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Green.argb}>$version".parse()
                textSize = 8.5f
                // The negative offset keeps the version 10px in from the right edge.
                position = AlignPositionConstraint(PositionAlignment.END, PositionAlignment.CENTER, -10f, 0f)
                top.adopt(this)
            }

            RoundedRectanglePrimitive().apply {
                // A 1px divider directly under the 24px title row. The content therefore starts at
                // y = 25.
                position = FixedPositionConstraint(0f, 24f)
                size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 1f))
                color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                attach(element)
            }

            val content = ContainerPrimitive().apply {
                position = FixedPositionConstraint(0f, 25f)
                // The +16 gives 8px padding above and below the changelog text placed at (8, 8).
                size = FixedSizeConstraint(384f, changelogHeight + 16f)
                attach(element)
            }

            TextPrimitive().apply {
                wrapper = CascadeTextWrapper
                texts = lines
                textSize = 8.5f
                position = FixedPositionConstraint(8f, 8f)
                color = CascadeGeometricColor(Catppuccin.Mocha.Text.argb)
                content.adopt(this)
            }

            // The next card anchors below this one, which keeps the list in order.
            bottom = element
        }

        // An 8px spacer below the last card leaves bottom padding when scrolled to the end. It is
        // skipped when there are no updates.
        bottom?.let { last ->
            ContainerPrimitive().apply {
                size = FixedSizeConstraint(384f, 8f)
                position = AnchorPositionConstraint({ last }, PositionAnchor.BELOW, 0f, 0f)
                attach(scroll)
            }
        }

        val right = RoundedRectanglePrimitive().apply {
            position = AnchorPositionConstraint({ left }, PositionAnchor.RIGHT, 0.0f, 0.0f)
            size = FixedSizeConstraint(236f, 318f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Mantle.argb)
            radius = CascadeGeometricRadius(0f, 0f, 0f, 8f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                inset = false
            })
            attach(main)
        }

        val available = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 8f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                inset = false
            })
            attach(right)
        }

        TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = ("<bold><${Catppuccin.Mocha.Lavender.argb}>Available Updates: <${Catppuccin.Mocha.Subtext0.argb}>" +
                    "${updates.size} ${if (updates.size == 1) "mod" else "mods"}").parse()
            textSize = 8.5f
            position = CenterPositionConstraint()
            available.adopt(this)
        }

        val buttonButton = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 38f)
            size = FixedSizeConstraint(220f, 26f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Green.withAlpha(0.6f))
                inset = false
            })
            // Starts one download per update. The label becomes green only if every future yields
            // true. A false result or an exception from join counts as failure.
            on<MouseEvent.Press> {
                if (!downloading) {
                    downloading = true
                    update.text = "<${Catppuccin.Mocha.Green.argb}>Downloading...".parse()
                    val futures = updates.map { UpdateDownloader.get(it) }
                    CompletableFuture.allOf(*futures.toTypedArray()).thenAccept {
                        downloading = false
                        // runCatching turns an exceptionally completed future into false instead
                        // of throwing inside the callback.
                        update.text = if (futures.all { runCatching(it::join).getOrDefault(false) }) {
                            "<${Catppuccin.Mocha.Green.argb}>Downloaded! (Restart)"
                        } else {
                            "<${Catppuccin.Mocha.Red.argb}>Download Failed!"
                        }.parse()
                    }
                }
            }
            on<MouseEvent.Move.Enter> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
            on<MouseEvent.Move.Exit> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
            attach(right)
        }

        update = TextPrimitive().apply {
            // The label depends on whether any update has a download value. A press downloads the
            // whole list either way.
            val boolean = updates.any { it.download != null }
            wrapper = CascadeTextWrapper
            text = "<bold><${Catppuccin.Mocha.Green.argb}>${if (boolean) "Update Now" else "Download Releases"}".parse()
            textSize = 9.5f
            position = CenterPositionConstraint()
            buttonButton.adopt(this)
        }

        val remindButton = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 70f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Peach.withAlpha(0.4f))
                inset = false
            })
            // Closes without recording anything in the skip store.
            on<MouseEvent.Press> { onClose() }
            on<MouseEvent.Move.Enter> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
            on<MouseEvent.Move.Exit> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
            attach(right)
        }

        TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Catppuccin.Mocha.Peach.argb}>Remind Later".parse()
            textSize = 9.0f
            position = CenterPositionConstraint()
            remindButton.adopt(this)
        }

        val skipButton = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 100f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Red.withAlpha(0.4f))
                inset = false
            })
            // The first press asks for confirmation, the second stores the skipped versions
            on<MouseEvent.Press> {
                if (skipping) {
                    // Stores each update's fourth component under its id. That is the same slot
                    // shown as the version on its card. Everything is saved once after all puts,
                    // and then the screen closes.
                    updates.forEach { update -> update.let { (id, _, _, skip) -> UpdaterJsonStore.skipped.update { put(id, skip) } } }
                    UpdaterJsonStore.save()
                    onClose()
                } else {
                    skipping = true
                    skip.text = "<${Catppuccin.Mocha.Red.argb}>Confirm Skip?".parse()
                }
            }
            on<MouseEvent.Move.Enter> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
            on<MouseEvent.Move.Exit> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
            attach(right)
        }

        skip = TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Catppuccin.Mocha.Red.argb}>Skip Versions".parse()
            textSize = 9.0f
            position = CenterPositionConstraint()
            skipButton.adopt(this)
        }

        val viewButton = RoundedRectanglePrimitive().apply {
            // The lower button group starts here. The last button ends at 282 + 24 = 306, inside
            // the 318px pane.
            position = FixedPositionConstraint(8f, 222f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                inset = false
            })
            // The seventh component is the page. One page is opened per update.
            on<MouseEvent.Press> { updates.forEach { open(it.let { (_, _, _, _, _, _, page) -> page }) } }
            on<MouseEvent.Move.Enter> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
            on<MouseEvent.Move.Exit> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
            attach(right)
        }

        TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Catppuccin.Mocha.Subtext0.argb}>View on Web".parse()
            textSize = 8.5f
            position = CenterPositionConstraint()
            viewButton.adopt(this)
        }

        val patreonButton = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 252f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Peach.withAlpha(0.4f))
                inset = false
            })
            on<MouseEvent.Press> { open("https://www.patreon.com/examplecreator") }
            on<MouseEvent.Move.Enter> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
            on<MouseEvent.Move.Exit> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
            attach(right)
        }

        TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Catppuccin.Mocha.Peach.argb}>Support on Patreon".parse()
            textSize = 9.0f
            position = CenterPositionConstraint()
            patreonButton.adopt(this)
        }

        val discordButton = RoundedRectanglePrimitive().apply {
            position = FixedPositionConstraint(8f, 282f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)
            effect(OutlineEffect {
                color = CascadeGeometricColor(Catppuccin.Mocha.Mauve.withAlpha(0.4f))
                inset = false
            })
            on<MouseEvent.Press> { open("https://discord.gg/examplecommunity") }
            on<MouseEvent.Move.Enter> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
            on<MouseEvent.Move.Exit> { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
            attach(right)
        }

        TextPrimitive().apply {
            wrapper = CascadeTextWrapper
            text = "<${Catppuccin.Mocha.Mauve.argb}>Join Discord".parse()
            textSize = 9.0f
            position = CenterPositionConstraint()
            discordButton.adopt(this)
        }
    }
}
