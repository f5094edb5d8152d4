/*
 * Groups a course classification with ranking, material, banner and course lists; each field
 * starts as an empty object or list rather than null, so readers can iterate without null checks.
 */
package com.belvotia.core.data.entity;

import com.belvotia.core.data.db.BannerEntity;

import java.util.ArrayList;
import java.util.List;

public class PoolObj {

    public CourseClassifyEntity courseClassifyEntity = new CourseClassifyEntity();

    public List<RankingEntity> rankingEntities = new ArrayList<>();

    public List<MaterialEntity> materialEntities = new ArrayList<>();

    public List<BannerEntity> banners = new ArrayList<>();

    public List<CourseEntity> courses = new ArrayList<>();

}
