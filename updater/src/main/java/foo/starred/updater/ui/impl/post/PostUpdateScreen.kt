/*
 * Builds a fixed 650x350 screen that lists each update in `updates` as a card with its changelog,
 * next to a side panel of actions and one setting. Everything is built once in `init`. A 32px
 * header sits on top, with a scrollable left column and a right column below it. Each changelog
 * card is anchored below the card before it, so the loop carries the previous card in `last`. The
 * side panel shows the update count and a toggle that reads and writes
 * `DonatorTextReplacer.enabled`, plus buttons that close the screen or pass links to
 * `MinecraftClient url`.
 */
package foo.starred.updater.ui.impl.post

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
import foo.starred.cascade.primitives.impl.ContainerPrimitive
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import foo.starred.cascade.primitives.impl.ScrollablePrimitive
import foo.starred.cascade.primitives.impl.TextPrimitive
import foo.starred.cascade.screen.CascadeScreen
import foo.starred.cascade.wrappers.text.impl.CascadeTextWrapper
import foo.starred.kontext.abstraction.client.impl.MinecraftClient
import foo.starred.kontext.api.text.parser.impl.parse
import foo.starred.kontext.core.misc.DonatorTextReplacer
import foo.starred.updater.Main
import foo.starred.updater.logic.source.data.UpdateSourceData
import foo.starred.updater.ui.core.Catppuccin
import foo.starred.updater.ui.elements.UpdateUISwitch
import foo.starred.updater.ui.utils.ChangelogUtils
import kotlin.time.Duration.Companion.milliseconds

/**
 * `updates` defaults to `Main.post`, read when the screen is built without an argument, so a
 * screen lists whatever that list holds at that moment. Its size and contents are never re-read
 * after `init` runs.
 */
class PostUpdateScreen(
    private val updates: List<UpdateSourceData> = Main.post
) : CascadeScreen("What's New", CascadeGeometricResolution.FHD of 2f) {
    init {
        // Outer panel centred on the screen. Every other section hangs off it, so its 650x350 size
        // bounds them: header height 32 plus column height 318 gives 350, and column widths 414
        // plus 236 give 650.
        val main = RoundedRectanglePrimitive.roundedRectangle {
            position = CenterPositionConstraint()
            size = FixedSizeConstraint(650f, 350f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Crust.argb)
            radius = CascadeGeometricRadius(8f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            // `main` attaches to the screen's `scene`, while the sections below attach to `main`,
            // so repositioning `main` moves the whole layout.
            attach(scene)
        }

        // Header is declared before `left` because `left`'s anchor lambda refers to `header` by
        // name.
        val header = RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(0f, 0f)
            size = FixedSizeConstraint(650f, 32f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Mantle.argb)
            // Only the first two radius slots are 8, matching `main`'s 8px radius on the two
            // corners the header shares with it and leaving the edge that meets the columns
            // square.
            radius = CascadeGeometricRadius(8f, 8f, 0f, 0f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            attach(main)

            // The title colour is given both in the parsed markup tag and in `color`. Both use
            // Lavender, so changing one without the other leaves them out of step.
            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<bold><${Catppuccin.Mocha.Lavender.argb}>What's New".parse()
                textSize = 14f
                position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER)
                offset = CascadeGeometricOffset(14f, 0f)
                color = CascadeGeometricColor(Catppuccin.Mocha.Lavender.argb)
            })
        }

        // Left column, anchored directly below the header through a lambda, so it follows the
        // header's resolved position rather than a copied one.
        val left = RoundedRectanglePrimitive.roundedRectangle {
            position = AnchorPositionConstraint({ header }, PositionAnchor.BELOW)
            size = FixedSizeConstraint(414f, 318f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Crust.argb)
            // Only one radius slot is non-zero, in a different slot from the right column's, so
            // each column rounds one of the outer panel's lower corners.
            radius = CascadeGeometricRadius(0f, 0f, 8f, 0f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            attach(main)
        }

        // Scroll area centred in the left column. It is 16px smaller on each axis (414-398,
        // 318-302), leaving an 8px margin on every side, and all cards attach to it.
        val scroll = ScrollablePrimitive.scrollable {
            position = CenterPositionConstraint()
            size = FixedSizeConstraint(398f, 302f)
            attach(left)
        }

        // Holds the most recently built card so the next one can anchor below it. It stays null
        // when `updates` is empty.
        var last: RoundedRectanglePrimitive? = null

        // Positional destructuring takes the second, fourth and fifth components of
        // `UpdateSourceData` as name, version and changelog. Reordering that type's constructor
        // would silently feed other values in here.
        for ((_, name, _, version, changelog) in updates) {
            // For example, three parsed lines give 3 * height(8.5) + 4. With zero lines the
            // spacing term becomes -2, so the card comes out at 39px.
            val lines = ChangelogUtils.parse(changelog)
            // Height of all changelog lines plus 2px spacing between them
            val textHeight = lines.size * CascadeTextWrapper.height(8.5f) + (lines.size - 1) * TextPrimitive.LINE_GAP

            // Card heights vary with their changelog, so each card's size is computed per update
            // and its position is chained to the previous card.
            val card = RoundedRectanglePrimitive.roundedRectangle {
                // The `let` rebinds `last` as an immutable parameter, so the lambda captures this
                // iteration's predecessor. A lambda reading the `var` directly would see whatever
                // `last` holds later, the final card, when it is evaluated.
                position = last?.let { last ->
                    AnchorPositionConstraint({ last }, PositionAnchor.BELOW)
                } ?: FixedPositionConstraint(7f, 1f)
                // The first card sits at (7, 1) with no offset. Later cards get a 10px gap below
                // their predecessor. With 384px width, 7 + 384 = 391 leaves 7px spare on the right
                // of the 398px scroll area.
                offset = last?.let {
                    CascadeGeometricOffset(0f, 10f)
                } ?: CascadeGeometricOffset.ZERO
                // The 41px constant is the 24px title row, the 1px divider and the 16px of padding
                // around the changelog text, all laid out below within the card.
                size = FixedSizeConstraint(384f, 41f + textHeight)
                color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
                radius = CascadeGeometricRadius(5f)

                effect(
                    OutlineEffect {
                        color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                        inset = false
                    }
                )

                attach(scroll)
            }

            // Title row, 24px tall across the full card width. The name is aligned to the start
            // and the version to the end, each inset 10px from its edge.
            ContainerPrimitive.container {
                position = FixedPositionConstraint(0f, 0f)
                // Width comes from the percentage part (100% of the card) and height from the
                // fixed part (24px). The zero in each is the axis that other part supplies.
                size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 24f))
                attach(card)

                adopt(TextPrimitive.text {
                    wrapper = CascadeTextWrapper
                    text = "<bold><${Catppuccin.Mocha.Lavender.argb}>$name".parse()
                    textSize = 9.5f
                    position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER)
                    offset = CascadeGeometricOffset(10f, 0f)
                })

                adopt(TextPrimitive.text {
                    wrapper = CascadeTextWrapper
                    text = "<${Catppuccin.Mocha.Green.argb}>$version".parse()
                    textSize = 8.5f
                    position = AlignPositionConstraint(PositionAlignment.END, PositionAlignment.CENTER)
                    offset = CascadeGeometricOffset(-10f, 0f)
                })
            }

            // 1px divider at y=24, directly under the title row.
            RoundedRectanglePrimitive.roundedRectangle {
                position = FixedPositionConstraint(0f, 24f)
                size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 1f))
                color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                attach(card)
            }

            // Changelog body starts at y=25, just below the divider. Its height is the text height
            // plus 16, and the text is placed at (8, 8), giving 8px of padding above and below.
            ContainerPrimitive.container {
                position = FixedPositionConstraint(0f, 25f)
                size = FixedSizeConstraint(384f, textHeight + 16f)
                attach(card)

                adopt(TextPrimitive.text {
                    wrapper = CascadeTextWrapper
                    texts = lines
                    textSize = 8.5f
                    position = FixedPositionConstraint(8f, 8f)
                    color = CascadeGeometricColor(Catppuccin.Mocha.Text.argb)
                })
            }

            // Hands this card to the next iteration as its anchor, and to the trailer below once
            // the loop ends.
            last = card
        }

        // Adds an 8px empty container anchored below the final card inside the scroll area. It is
        // skipped when `updates` is empty, because `last` is still null.
        last?.let { last ->
            ContainerPrimitive.container {
                size = FixedSizeConstraint(384f, 8f)
                position = AnchorPositionConstraint({ last }, PositionAnchor.BELOW)
                attach(scroll)
            }
        }

        // Right column, anchored to the right of `left`. Its 236px width completes the 650px
        // panel. Controls inside use x=8 and width 220, leaving 8px on each side.
        val right = RoundedRectanglePrimitive.roundedRectangle {
            position = AnchorPositionConstraint({ left }, PositionAnchor.RIGHT)
            size = FixedSizeConstraint(236f, 318f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Mantle.argb)
            // Its single non-zero radius slot mirrors `left`'s, covering the other lower corner of
            // `main`.
            radius = CascadeGeometricRadius(0f, 0f, 0f, 8f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            attach(main)
        }

        // Rows stack from y=8 in 24px rows with 6px gaps (8, 38, 68). The settings block is 56px
        // tall, so the info block starts at 130. The link buttons start at 222 and end at 306,
        // leaving 12px before the column's 318px bottom.
        RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(8f, 8f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            attach(right)

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                // The count is `updates.size`, taken once at construction, so it matches the
                // number of cards built in the loop.
                text = "<bold><${Catppuccin.Mocha.Lavender.argb}>Updated Mods: <${Catppuccin.Mocha.Subtext0.argb}>${updates.size}".parse()
                textSize = 8.5f
                position = CenterPositionConstraint()
            })
        }

        // Exit button. Pressing it closes the screen.
        RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(8f, 38f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            // The labelled `this@PostUpdateScreen` selects the screen's `onClose` rather than
            // anything reachable through the rectangle builder's receiver.
            on<MouseEvent.Press> {
                this@PostUpdateScreen.onClose()
            }

            on<MouseEvent.Move.Enter> {
                // Hover fades to Surface0 over 150ms. The exit handler fades back to Base, the
                // button's initial colour, so leaving restores the resting look. The link buttons
                // below repeat this pair.
                this@roundedRectangle.animate(150.milliseconds) {
                    this@roundedRectangle::color to CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                }
            }

            on<MouseEvent.Move.Exit> {
                this@roundedRectangle.animate(150.milliseconds) {
                    this@roundedRectangle::color to CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
                }
            }

            attach(right)

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Subtext0.argb}>Exit".parse()
                textSize = 9f
                position = CenterPositionConstraint()
            })
        }

        // Settings block, 56px tall: a 24px title row, a 1px divider at y=24 and a 31px toggle
        // area from y=25, which together fill it exactly.
        val settings = RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(8f, 68f)
            size = FixedSizeConstraint(220f, 56f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            attach(right)
        }

        // Same title row layout as the changelog cards, with an 8px start inset instead of 10px.
        ContainerPrimitive.container {
            position = FixedPositionConstraint(0f, 0f)
            size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 24f))
            attach(settings)

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<bold><${Catppuccin.Mocha.Lavender.argb}>Settings".parse()
                textSize = 9.5f
                position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER)
                offset = CascadeGeometricOffset(8f, 0f)
            })
        }

        // Divider at y=24, matching the one in each changelog card.
        RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(0f, 24f)
            size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 1f))
            color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
            attach(settings)
        }

        // Holds the settings' toggle rows. Only one row is attached here.
        val toggles = ContainerPrimitive.container {
            position = FixedPositionConstraint(0f, 25f)
            size = FixedSizeConstraint(220f, 31f)
            attach(settings)
        }

        // Row width is 220 - 16 so that, placed at x=8, it keeps an 8px margin on both sides of
        // the settings block.
        ContainerPrimitive.container {
            position = FixedPositionConstraint(8f, 5f)
            size = FixedSizeConstraint(220f - 16f, 20f)
            attach(toggles)

            // The switch starts from the current `DonatorTextReplacer.enabled` value, read once
            // here, and writes every change straight back to it.
            adopt(UpdateUISwitch(DonatorTextReplacer.enabled.value) { donators ->
                DonatorTextReplacer.enabled.value = donators
            })

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Text.argb}>Show Donator Names".parse()
                textSize = 8.5f
                position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER)
            })
        }

        // Static help text for the setting above. Three lines sit 12px apart at y=7, 19 and 31
        // inside the 46px block.
        RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(8f, 130f)
            size = FixedSizeConstraint(220f, 46f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            attach(right)

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Subtext0.argb}>- Custom names can be obtained by donating".parse()
                textSize = 8.5f
                position = FixedPositionConstraint(8f, 7f)
            })

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Subtext0.argb}>- Toggle with <${Catppuccin.Mocha.Lavender.argb}>/snowbird name toggle".parse()
                textSize = 8.5f
                position = FixedPositionConstraint(8f, 19f)
            })

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Subtext0.argb}>- Setting persisted across instances".parse()
                textSize = 8.5f
                position = FixedPositionConstraint(8f, 31f)
            })
        }

        // Pressing this button passes each update's page link to `MinecraftClient url`, one call
        // per update.
        RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(8f, 222f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                    inset = false
                }
            )

            // The page link is the seventh component of `UpdateSourceData`. With N updates this
            // makes N calls, and none when the list is empty.
            on<MouseEvent.Press> {
                updates.forEach { (_, _, _, _, _, _, page) ->
                    MinecraftClient url page
                }
            }

            on<MouseEvent.Move.Enter> {
                this@roundedRectangle.animate(150.milliseconds) {
                    this@roundedRectangle::color to CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                }
            }

            on<MouseEvent.Move.Exit> {
                this@roundedRectangle.animate(150.milliseconds) {
                    this@roundedRectangle::color to CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
                }
            }

            attach(right)

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Subtext0.argb}>View on Web".parse()
                textSize = 8.5f
                position = CenterPositionConstraint()
            })
        }

        // External link button. Pressing it passes a fixed address to `MinecraftClient url`, with
        // the same hover fade as the other buttons.
        RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(8f, 252f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(
                OutlineEffect {
                    // The outline uses the label's Peach colour with `withAlpha(0.4f)` rather than
                    // the shared Surface0 outline, which sets this button apart from the others.
                    color = CascadeGeometricColor(Catppuccin.Mocha.Peach.withAlpha(0.4f))
                    inset = false
                }
            )

            on<MouseEvent.Press> {
                MinecraftClient url "https://www.patreon.com/example"
            }

            on<MouseEvent.Move.Enter> {
                this@roundedRectangle.animate(150.milliseconds) {
                    this@roundedRectangle::color to CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                }
            }

            on<MouseEvent.Move.Exit> {
                this@roundedRectangle.animate(150.milliseconds) {
                    this@roundedRectangle::color to CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
                }
            }

            attach(right)

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Peach.argb}>Support on Patreon".parse()
                textSize = 9f
                position = CenterPositionConstraint()
            })
        }

        // Second external link button, built the same way as the one above but with Mauve for its
        // outline tint and label.
        RoundedRectanglePrimitive.roundedRectangle {
            position = FixedPositionConstraint(8f, 282f)
            size = FixedSizeConstraint(220f, 24f)
            color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
            radius = CascadeGeometricRadius(5f)

            effect(
                OutlineEffect {
                    color = CascadeGeometricColor(Catppuccin.Mocha.Mauve.withAlpha(0.4f))
                    inset = false
                }
            )

            // Passes this button's fixed invite address to `MinecraftClient url` on each press.
            on<MouseEvent.Press> {
                MinecraftClient url "https://discord.gg/example"
            }

            on<MouseEvent.Move.Enter> {
                this@roundedRectangle.animate(150.milliseconds) {
                    this@roundedRectangle::color to CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
                }
            }

            on<MouseEvent.Move.Exit> {
                this@roundedRectangle.animate(150.milliseconds) {
                    this@roundedRectangle::color to CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
                }
            }

            attach(right)

            adopt(TextPrimitive.text {
                wrapper = CascadeTextWrapper
                text = "<${Catppuccin.Mocha.Mauve.argb}>Join Discord".parse()
                textSize = 9f
                position = CenterPositionConstraint()
            })
        }
    }
}
