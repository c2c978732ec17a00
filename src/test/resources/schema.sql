create table note (
    id bigint primary key,
    content varchar(255),
    dept_id varchar,
    dept_name varchar,
    deleted int,
    disabled int,
    gmt_create timestamp,
    creator_id varchar,
    creator_name varchar,
    gmt_modified timestamp,
    modifier_id varchar,
    modifier_name varchar
);
