package foo.starred.updater.ui.impl.post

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
import foo.starred.cascade.primitives.impl.ContainerPrimitive
import foo.starred.cascade.primitives.impl.RoundedRectanglePrimitive
import foo.starred.cascade.primitives.impl.ScrollablePrimitive
import foo.starred.cascade.primitives.impl.TextPrimitive
import foo.starred.cascade.screen.CascadeScreen
import foo.starred.cascade.wrappers.text.impl.CascadeTextWrapper
import foo.starred.snowbird.api.text.parser.impl.parse
import foo.starred.snowbird.internal.misc.DonatorTextReplacer
import foo.starred.snowbird.utils.open
import foo.starred.updater.Main
import foo.starred.updater.logic.source.data.UpdateSourceData
import foo.starred.updater.ui.core.Catppuccin
import foo.starred.updater.ui.elements.UpdateUISwitch
import foo.starred.updater.ui.utils.ChangelogUtils

/**
 * Main.post is read when the screen is constructed, not when it is displayed.
 */
class PostUpdateScreen(
	private val updates: List<UpdateSourceData> = Main.post
) : CascadeScreen("What's New", CascadeGeometricResolution.FHD.of(2f)) {

	init {
		val main = RoundedRectanglePrimitive().apply {
			position = CenterPositionConstraint()
			size = FixedSizeConstraint(650f, 350f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Crust.argb)
			radius = CascadeGeometricRadius(8f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			attach(scene)
		}

		val header = RoundedRectanglePrimitive().apply {
			position = FixedPositionConstraint(0f, 0f)
			size = FixedSizeConstraint(650f, 32f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Mantle.argb)
			// Only the corners touching the outer edge of `main` are rounded, to match its radius
			// of 8. The panels below round the remaining outer corners.
			radius = CascadeGeometricRadius(8f, 8f, 0f, 0f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			attach(main)
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<bold><${Catppuccin.Mocha.Lavender.argb}>What's New".parse()
				textSize = 14f
				position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER, 14f, 0f)
				color = CascadeGeometricColor(Catppuccin.Mocha.Lavender.argb)
			})
		}

		val left = RoundedRectanglePrimitive().apply {
			position = AnchorPositionConstraint({ header }, PositionAnchor.BELOW, 0f, 0f)
			// 414 plus the right panel's 236 equals the main width of 650. 318 plus the 32 header
			// equals the main height of 350.
			size = FixedSizeConstraint(414f, 318f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Crust.argb)
			radius = CascadeGeometricRadius(0f, 0f, 8f, 0f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			attach(main)
		}

		val scroll = ScrollablePrimitive().apply {
			position = CenterPositionConstraint()
			// This is 16 narrower and 16 shorter than `left`, leaving an 8 margin on each side
			// once centred. The 384-wide cards at x 7 leave 7 on each side inside it.
			size = FixedSizeConstraint(398f, 302f)
			attach(left)
		}

		var last: RoundedRectanglePrimitive? = null

		// These are positional destructuring components, so reordering the properties of
		// UpdateSourceData silently changes what is shown here and which value is opened as the
		// page.
		updates.forEach { (_, name, _, version, changelog) ->
			val lines = ChangelogUtils.parse(changelog)
			// Each changelog line takes one text height, with a 2 gap between lines. For example,
			// 3 lines of height h give 3h + 4. An empty changelog gives -2, so the card ends up
			// slightly shorter than its fixed parts.
			val contentHeight = lines.size * CascadeTextWrapper.height(8.5f) + (lines.size - 1) * 2f

			val card = RoundedRectanglePrimitive().apply {
				// The first card sits at (7, 1). Each later card is anchored 10 below the previous
				// one. The lambda captures `it`, the card at this point in the loop, rather than
				// the variable `last`, which keeps changing.
				position = last?.let { AnchorPositionConstraint({ it }, PositionAnchor.BELOW, 0f, 10f) } ?: FixedPositionConstraint(7f, 1f)
				// 41 is the 24 title row, plus the 1 divider, plus 8 padding above and 8 below the
				// changelog text. Change these together with the offsets below.
				size = FixedSizeConstraint(384f, 41f + contentHeight)
				color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
				radius = CascadeGeometricRadius(5f)
				effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
				attach(scroll)
			}

			ContainerPrimitive().apply {
				position = FixedPositionConstraint(0f, 0f)
				// This is a 24-tall row spanning the full card width. The divider at y 24 and the
				// content at y 25 depend on this height.
				size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 24f))
				attach(card)
				adopt(TextPrimitive().apply {
					wrapper = CascadeTextWrapper
					text = "<bold><${Catppuccin.Mocha.Lavender.argb}>$name".parse()
					textSize = 9.5f
					position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER, 10f, 0f)
				})
				adopt(TextPrimitive().apply {
					wrapper = CascadeTextWrapper
					text = "<${Catppuccin.Mocha.Green.argb}>$version".parse()
					textSize = 8.5f
					// The negative offset insets the version from the end by the same 10 that the
					// name is inset from the start.
					position = AlignPositionConstraint(PositionAlignment.END, PositionAlignment.CENTER, -10f, 0f)
				})
			}

			RoundedRectanglePrimitive().apply {
				position = FixedPositionConstraint(0f, 24f)
				size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 1f))
				color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
				attach(card)
			}

			ContainerPrimitive().apply {
				position = FixedPositionConstraint(0f, 25f)
				// The extra 16 matches the text's 8 offset, giving equal padding above and below
				// the lines.
				size = FixedSizeConstraint(384f, contentHeight + 16f)
				attach(card)
				adopt(TextPrimitive().apply {
					wrapper = CascadeTextWrapper
					texts = lines
					textSize = 8.5f
					position = FixedPositionConstraint(8f, 8f)
					color = CascadeGeometricColor(Catppuccin.Mocha.Text.argb)
				})
			}

			last = card
		}

		// Bottom padding below the last card
		if (last != null) {
			ContainerPrimitive().apply {
				size = FixedSizeConstraint(384f, 8f)
				// This runs only after the loop, when `last` holds the final card, so the spacer
				// always lands under the bottom card. It gives the scroll content an 8 tail.
				position = AnchorPositionConstraint({ last!! }, PositionAnchor.BELOW, 0f, 0f)
				attach(scroll)
			}
		}

		val right = RoundedRectanglePrimitive().apply {
			// This is anchored to the left panel, so changing that panel's width moves this one
			// with it.
			position = AnchorPositionConstraint({ left }, PositionAnchor.RIGHT, 0f, 0f)
			size = FixedSizeConstraint(236f, 318f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Mantle.argb)
			radius = CascadeGeometricRadius(0f, 0f, 0f, 8f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			attach(main)
		}

		// Update Stats
		RoundedRectanglePrimitive().apply {
			// Right-panel rows are stacked by hand: each y is the previous y plus that row's
			// height plus 6. The rows are 8, 38, 68, 130, then 222, 252 and 282 in steps of 30.
			// The last row ends at 306, inside the panel height of 318.
			position = FixedPositionConstraint(8f, 8f)
			size = FixedSizeConstraint(220f, 24f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
			radius = CascadeGeometricRadius(5f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			attach(right)
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				// This counts list entries, so it can show 0 when the screen is built with no
				// updates.
				text = "<bold><${Catppuccin.Mocha.Lavender.argb}>Updated Mods: <${Catppuccin.Mocha.Subtext0.argb}>${updates.size}".parse()
				textSize = 8.5f
				position = CenterPositionConstraint()
			})
		}

		// Exit
		RoundedRectanglePrimitive().apply {
			position = FixedPositionConstraint(8f, 38f)
			size = FixedSizeConstraint(220f, 24f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
			radius = CascadeGeometricRadius(5f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			on(MouseEvent.Press::class.java) { onClose() }
			// Hover fades to Surface0, and leaving fades back to Base, which must stay the same as
			// the initial `color` above.
			on(MouseEvent.Move.Enter::class.java) { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
			on(MouseEvent.Move.Exit::class.java) { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
			attach(right)
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<${Catppuccin.Mocha.Subtext0.argb}>Exit".parse()
				textSize = 9f
				position = CenterPositionConstraint()
			})
		}

		// Settings
		val settings = RoundedRectanglePrimitive().apply {
			position = FixedPositionConstraint(8f, 68f)
			size = FixedSizeConstraint(220f, 56f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
			radius = CascadeGeometricRadius(5f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			attach(right)
		}

		ContainerPrimitive().apply {
			position = FixedPositionConstraint(0f, 0f)
			size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 24f))
			attach(settings)
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<bold><${Catppuccin.Mocha.Lavender.argb}>Settings".parse()
				textSize = 9.5f
				position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER, 8f, 0f)
			})
		}

		RoundedRectanglePrimitive().apply {
			position = FixedPositionConstraint(0f, 24f)
			size = MixedSizeConstraint(PercentSizeConstraint(100f, 0f), FixedSizeConstraint(0f, 1f))
			color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb)
			attach(settings)
		}

		val container = ContainerPrimitive().apply {
			position = FixedPositionConstraint(0f, 25f)
			size = FixedSizeConstraint(220f, 31f)
			attach(settings)
		}

		ContainerPrimitive().apply {
			position = FixedPositionConstraint(8f, 5f)
			size = FixedSizeConstraint(204f, 20f)
			attach(container)
			// The switch starts from the flag's value at the time the screen is built. Toggling it
			// writes straight back to the same flag.
			adopt(UpdateUISwitch(DonatorTextReplacer.enabled.value) { DonatorTextReplacer.enabled.value = it })
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<${Catppuccin.Mocha.Text.argb}>Show Donator Names".parse()
				textSize = 8.5f
				position = AlignPositionConstraint(PositionAlignment.START, PositionAlignment.CENTER)
			})
		}

		// Notes
		RoundedRectanglePrimitive().apply {
			position = FixedPositionConstraint(8f, 130f)
			size = FixedSizeConstraint(220f, 46f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
			radius = CascadeGeometricRadius(5f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			attach(right)
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<${Catppuccin.Mocha.Subtext0.argb}>- Custom names can be obtained by donating".parse()
				textSize = 8.5f
				position = FixedPositionConstraint(8f, 7f)
			})
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<${Catppuccin.Mocha.Subtext0.argb}>- Toggle with <${Catppuccin.Mocha.Lavender.argb}>/snowbird name toggle".parse()
				textSize = 8.5f
				position = FixedPositionConstraint(8f, 19f)
			})
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<${Catppuccin.Mocha.Subtext0.argb}>- Setting persisted across instances".parse()
				textSize = 8.5f
				position = FixedPositionConstraint(8f, 31f)
			})
		}

		// Web view
		RoundedRectanglePrimitive().apply {
			position = FixedPositionConstraint(8f, 222f)
			size = FixedSizeConstraint(220f, 24f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
			radius = CascadeGeometricRadius(5f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb); inset = false })
			// One page is opened per update, so several updates open several pages. An empty list
			// opens nothing.
			on(MouseEvent.Press::class.java) { updates.forEach { (_, _, _, _, _, _, page) -> open(page) } }
			on(MouseEvent.Move.Enter::class.java) { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
			on(MouseEvent.Move.Exit::class.java) { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
			attach(right)
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<${Catppuccin.Mocha.Subtext0.argb}>View on Web".parse()
				textSize = 8.5f
				position = CenterPositionConstraint()
			})
		}

		// Patreon
		RoundedRectanglePrimitive().apply {
			position = FixedPositionConstraint(8f, 252f)
			size = FixedSizeConstraint(220f, 24f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
			radius = CascadeGeometricRadius(5f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Peach.withAlpha(0.4f)); inset = false })
			on(MouseEvent.Press::class.java) { open("https://www.patreon.com/examplecreator") }
			on(MouseEvent.Move.Enter::class.java) { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
			on(MouseEvent.Move.Exit::class.java) { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
			attach(right)
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<${Catppuccin.Mocha.Peach.argb}>Support on Patreon".parse()
				textSize = 9f
				position = CenterPositionConstraint()
			})
		}

		// Discord
		RoundedRectanglePrimitive().apply {
			position = FixedPositionConstraint(8f, 282f)
			size = FixedSizeConstraint(220f, 24f)
			color = CascadeGeometricColor(Catppuccin.Mocha.Base.argb)
			radius = CascadeGeometricRadius(5f)
			effect(OutlineEffect { color = CascadeGeometricColor(Catppuccin.Mocha.Mauve.withAlpha(0.4f)); inset = false })
			on(MouseEvent.Press::class.java) { open("https://discord.gg/exampleinvite") }
			on(MouseEvent.Move.Enter::class.java) { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Surface0.argb), 0.15f) }
			on(MouseEvent.Move.Exit::class.java) { AnimatableColor.animateColor(this@apply, CascadeGeometricColor(Catppuccin.Mocha.Base.argb), 0.15f) }
			attach(right)
			adopt(TextPrimitive().apply {
				wrapper = CascadeTextWrapper
				text = "<${Catppuccin.Mocha.Mauve.argb}>Join Discord".parse()
				textSize = 9f
				position = CenterPositionConstraint()
			})
		}
	}
}
