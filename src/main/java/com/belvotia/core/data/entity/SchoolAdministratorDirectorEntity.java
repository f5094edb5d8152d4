/*
 * Plain holder for one school staff member's user id, name, role and profile, with no logic.
 */
package com.belvotia.core.data.entity;

public class SchoolAdministratorDirectorEntity {

    public String userId;
    public String name;
    public String role;
    public String profile;
}
