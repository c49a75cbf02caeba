/*
 * Mutable float point whose next field links vertices into a chain.
 */
package com.elvatro.partner.utils.view.starView;

class VertexF {
    public float x;
    public float y;
    public VertexF next;

    public VertexF() {}

    public VertexF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
