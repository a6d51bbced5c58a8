/*
 * Draws CrimsonGeodeEntity with GeckoLib's GeoEntityRenderer using a fresh CrimsonGeodeModel, sets
 * the inherited f_114477_ to 1.2 once the parent constructor has run, and answers false from
 * m_6512_ for every entity.
 */
package com.example.donotjoin.client.render;

import com.example.donotjoin.client.model.CrimsonGeodeModel;
import com.example.donotjoin.entity.CrimsonGeodeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CrimsonGeodeRenderer extends GeoEntityRenderer<CrimsonGeodeEntity> {

    public CrimsonGeodeRenderer(EntityRendererProvider.Context context) {
        super(context, new CrimsonGeodeModel());
        this.f_114477_ = 1.2F;
    }

    @Override
    public boolean m_6512_(CrimsonGeodeEntity entity) {
        return false;
    }
}
