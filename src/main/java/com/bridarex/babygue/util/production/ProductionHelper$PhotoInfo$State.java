package com.bridarex.babygue.util.production;

/**
 * Transform of a photo within its box, in template units: a pan offset from the box centre, a
 * scale, and whole degrees of rotation.
 */
public class ProductionHelper$PhotoInfo$State
{
    final ProductionHelper$PhotoInfo photoInfo;

    public int x;
    public int y;
    public float scale;
    public int angle;

    public ProductionHelper$PhotoInfo$State(ProductionHelper$PhotoInfo owner)
    {
        this.photoInfo = owner;

        this.x = 0;
        this.y = 0;
        this.scale = 1.0f;
        this.angle = 0;
    }
}
