<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
	<xsl:template match="/tests">
		<fo:root>
			<fo:layout-master-set>
				<fo:simple-page-master master-name="page" page-width="8.5in" page-height="11in" margin="1in">
					<fo:region-body/>
				</fo:simple-page-master>
			</fo:layout-master-set>
			<fo:page-sequence master-reference="page">
				<fo:flow flow-name="xsl-region-body">
					<xsl:apply-templates select="test"/>
				</fo:flow>
			</fo:page-sequence>
		</fo:root>
	</xsl:template>
	<xsl:template match="test">
		<fo:block font-size="16pt" space-after="12pt">Test Report</fo:block>
		<fo:block>Subject: <xsl:value-of select="subject"/></fo:block>
		<fo:block>Age at test: <xsl:value-of select="age"/></fo:block>
		<fo:block>Session: <xsl:value-of select="session"/></fo:block>
		<fo:block>Date: <xsl:value-of select="date"/></fo:block>
		<fo:block>Test: <xsl:value-of select="type"/></fo:block>
		<fo:block>Tester: <xsl:value-of select="tester"/></fo:block>
		<fo:block>Format: <xsl:value-of select="format"/></fo:block>
		<fo:block>Inter-stimulus Interval: <xsl:value-of select="isi"/> ms</fo:block>
		<fo:block>Stimulus On Time: <xsl:value-of select="on"/> ms</fo:block>
		<fo:block>Stimulus Off Time: <xsl:value-of select="off"/> ms</fo:block>
		<fo:block>Anticipatory Cutoff: <xsl:value-of select="anticipatory"/> ms</fo:block>
		<fo:block>Medications: <xsl:for-each select="medication"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="."/></xsl:for-each></fo:block>
		<fo:block linefeed-treatment="preserve">Comments: <xsl:value-of select="comments"/></fo:block>
	</xsl:template>
</xsl:stylesheet>
