package cc.cc4414.spring.mybatis.example;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

/**
 * 笔记Mapper
 */
public interface NoteMapper extends BaseMapper<Note> {

    /**
     * 读出库中存储的原始内容
     *
     * @param id 主键
     * @return 库中内容
     */
    @Select("select content from note where id = #{id}")
    String selectStoredContent(Long id);
}
