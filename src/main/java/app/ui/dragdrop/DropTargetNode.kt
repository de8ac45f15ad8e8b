/*
 * Forwards drag events through a tree of drop targets, each keeping in firstChild the descendant
 * target last found under the drag position. calculateCurrentSession sets that link, notifying the
 * newly chosen target and ending the old one's session. canStartDragSession, onExited and onDrop
 * follow that link, or nextSibling, until they reach a node with neither, where they stop.
 */
package app.ui.dragdrop

import android.view.DragEvent
import com.facebook.appevents.i_2
import com.facebook.applinks.b
import app.notepad.core.MultiHandler
import modifier.ModifierNode
import node.Delegatable
import node.NodeTraversal
import node.Traversable

internal class DropTargetNode : ModifierNode(), Traversable, Delegatable {

    // Descendant target that currently contains the drag position.
    private var firstChild: DropTargetNode? = null

    private var nextSibling: DropTargetNode? = null

    fun canStartDragSession(event: MultiHandler): Boolean {
        val scopedNode: DropTargetNode = when (val child = firstChild) {
            null -> nextSibling ?: return false
            else -> child
        }

        return scopedNode.canStartDragSession(event)
    }

    /**
     * Unlike the other forwarders, this one prefers nextSibling over firstChild.
     */
    fun onExited(event: MultiHandler) {
        val scopedNode: DropTargetNode = when (val sibling = nextSibling) {
            null -> firstChild ?: return
            else -> sibling
        }

        scopedNode.onExited(event)
    }

    /**
     * Ends the sibling's session and then the child's, and clears firstChild, so the next
     * calculateCurrentSession treats any hit as a fresh entry.
     */
    fun endCurrentDragSession(event: MultiHandler) {
        nextSibling?.endCurrentDragSession(event)
        firstChild?.endCurrentDragSession(event)
        firstChild = null
    }

    fun calculateCurrentSession(event: MultiHandler) {
        val child = firstChild
        // Keeps the current child while the b.h check still passes for the drag position.
        // Otherwise it searches descendants only when DropTargetFlags.nestedTargetsEnabled is
        // true. dragEvent must be an android DragEvent or the cast throws.
        val result = when {
            child != null && (event.dragEvent as DragEvent).let { b.h(child, i_2.a(it.x, it.y)) } -> {
                child
            }

            !DropTargetFlags.nestedTargetsEnabled -> null

            else -> {
                // Look for the first descendant target under the drag position.
                var found: Traversable? = null
                NodeTraversal.traverseDescendants(this) { descendant ->
                    val dragEvent = event.dragEvent as DragEvent
                    if (descendant is DropTargetNode && b.h(descendant, i_2.a(dragEvent.x, dragEvent.y))) {
                        found = descendant
                        false
                    } else {
                        true
                    }
                }
                found as DropTargetNode?
            }
        }

        when {
            // Branches cover, in order: a target found with none before, the target lost, the
            // target replaced by another, the same target kept (recurse into it), and no target at
            // all (pass on to nextSibling).
            result != null && child == null -> {
                result.onExited(event)
                result.calculateCurrentSession(event)
                nextSibling?.endCurrentDragSession(event)
            }

            result == null && child != null -> {
                nextSibling?.let {
                    it.onExited(event)
                    it.calculateCurrentSession(event)
                }

                child.endCurrentDragSession(event)
            }

            // Reached only with both values non-null and different, so the safe calls always act.
            result != child -> {
                result?.onExited(event)
                result?.calculateCurrentSession(event)
                child?.endCurrentDragSession(event)
            }

            result != null -> {
                result.calculateCurrentSession(event)
            }

            else -> {
                nextSibling?.calculateCurrentSession(event)
            }
        }

        firstChild = result
    }

    fun onDrop(event: MultiHandler) {
        val scopedNode: DropTargetNode = when (val child = firstChild) {
            null -> nextSibling ?: return
            else -> child
        }

        scopedNode.onDrop(event)
    }

    override fun onDetach() {
        nextSibling = null
        firstChild = null
    }

    override fun traverseKey(): Any = DropTargetKey
}
